/*
 * An EditText subclass that adds nothing; the (Context, AttributeSet) constructor lets layout XML
 * inflate it, the other serves code.
 */
package com.sylalor.athan.ramadantimes.Coustom_Componant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditText_Dual_500 extends EditText {

    public EditText_Dual_500(Context context) {
        super(context);
    }

    public EditText_Dual_500(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
