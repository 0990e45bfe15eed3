package com.sylalor.athan.ramadantimes;

import java.util.TimeZone;

/**
 * Interface for timezone converters
 *
 */
public interface IConverter {
    /**
     * Get the timezone for a specific location
     * @param latitude the latitude
     * @param longitude the longitude
     * @return the timezone
     */
    TimeZone getTimeZone(double latitude, double longitude);
}
