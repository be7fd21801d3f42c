/*
 * Holds elapsed-time parts as decimal strings, which the relative-time formatter fills and reads.
 */
package com.duowan.mktv.utils;

final class TimeSpan {
    String days;
    String years;
    String months;
    String hours;
    String minutes;
    String seconds;
}
