package com.sylalor.athan.ramadantimes.widget;

import com.sylalor.athan.ramadantimes.R;

/**
 * Home-screen widget with today's prayer times in a column.
 */
public class Muslim_Athan_Vertical_Widget extends Muslim_Athan_Horizontal_Widget {

    @Override
    protected int get_layout() {
        return R.layout.muslim_athan_vertical_widget;
    }
}
