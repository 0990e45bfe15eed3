/*
 * A TextView subclass with no added behaviour; its two constructors let it be built in code or
 * inflated from layout XML.
 */
package com.sylalor.athan.ramadantimes.Coustom_Componant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_Arbic extends TextView {

    public TextView_Arbic(Context context) {
        super(context);
    }

    public TextView_Arbic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
