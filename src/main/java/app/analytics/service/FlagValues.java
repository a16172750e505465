/*
 * Read-only view of 31 long-valued and 5 String-valued measurement settings, each behind a
 * numbered getter that takes no parameters.
 */
package app.analytics.service;

/**
 * The numeric and text measurement settings, supplied through {@link FlagValuesProvider}.
 */
public interface FlagValues {
    /**
     * The interface declares getters only, with no setters, so callers can read these values but
     * never change them through it.
     */
    long getFlagLong01();

    long getFlagLong02();

    long getFlagLong03();

    long getFlagLong04();

    long getFlagLong05();

    long getFlagLong06();

    long getFlagLong07();

    long getFlagLong08();

    long getFlagLong09();

    long getFlagLong10();

    long getFlagLong11();

    long getFlagLong12();

    long getFlagLong13();

    long getFlagLong14();

    long getFlagLong15();

    long getFlagLong16();

    long getFlagLong17();

    long getFlagLong18();

    long getFlagLong19();

    long getFlagLong20();

    long getFlagLong21();

    long getFlagLong22();

    long getFlagLong23();

    long getFlagLong24();

    long getFlagLong25();

    long getFlagLong26();

    long getFlagLong27();

    long getFlagLong28();

    long getFlagLong29();

    long getFlagLong30();

    long getFlagLong31();

    /**
     * The string settings are numbered separately, starting again from 01.
     */
    String getFlagString01();

    String getFlagString02();

    String getFlagString03();

    String getFlagString04();

    String getFlagString05();
}
