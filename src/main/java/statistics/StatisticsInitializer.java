package statistics;

/**
 * Start-up step of the statistics SDK (the xm logs start with it once that SDK is in the build).
 */
public class StatisticsInitializer {

    public static void init() {
    }
}
