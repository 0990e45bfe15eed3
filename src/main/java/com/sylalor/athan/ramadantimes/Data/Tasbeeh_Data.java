/*
 * Holds one tasbih record with every field, target and counter included, as a String. The
 * accessors only store and return. Nothing parses the numbers or keeps counter within target or
 * tasbeeh_counter_max, so callers convert and check.
 */
package com.sylalor.athan.ramadantimes.Data;

public class Tasbeeh_Data {

    /**
     * Both timestamps are text that this class never sets itself; the last-update value changes
     * only when a caller sets it.
     */
    private String create_timestamp;
    private String last_update_timestamp;
    private String title;
    private String target;
    private String counter;
    private String type_id;

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public String getLast_update_timestamp() {
        return last_update_timestamp;
    }

    public void setLast_update_timestamp(String last_update_timestamp) {
        this.last_update_timestamp = last_update_timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
