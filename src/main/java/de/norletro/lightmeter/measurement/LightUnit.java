/*
 * Light units, each with a factor from lux, a short symbol and a display label.
 */
package de.norletro.lightmeter.measurement;

public enum LightUnit {
    LUX(1, "lx", "Lux (lx)"),
    FC(0.09290304000008, "fc", "Foot-Candle (fc)");

    private final String symbol;
    private final String label;
    private final double factor;

    LightUnit(double factor, String symbol, String label) {
        this.factor = factor;
        this.symbol = symbol;
        this.label = label;
    }

    /**
     * Multiplies and then truncates toward zero: 1000 lux in FC gives 92.9, returned as 92, and
     * LUX returns its input unchanged.
     */
    public int convert(int lux) {
        return (int) (lux * this.factor);
    }

    public String getSymbol() {
        return symbol;
    }

    public String getLabel() {
        return label;
    }

}
