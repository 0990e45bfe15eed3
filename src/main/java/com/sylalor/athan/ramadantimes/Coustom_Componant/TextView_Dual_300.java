/*
 * A TextView subclass that adds nothing; the (Context, AttributeSet) constructor lets layout XML
 * inflate it, the other serves code.
 */
package com.sylalor.athan.ramadantimes.Coustom_Componant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_Dual_300 extends TextView {

    public TextView_Dual_300(Context context) {
        super(context);
    }

    public TextView_Dual_300(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
