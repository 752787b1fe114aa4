/*
 * Snapshot of one reading, built from a ReadingData. Position, velocity, timestamp, source,
 * sequence and kind are copied once. The mode is chosen by comparing the data's label with a fixed
 * decoded string. The error fields, text label and weight are copied only for positive priority.
 * scale and offset are not set by the constructor: they start at 0.0 and change only through their
 * setters.
 */
package app.reading;

import net.pelvevik.android.core.g_2;

import model.BeaconConfig;

public final class Reading {
    private final double positionX;
    private final double positionY;
    private final double velocityX;
    private final double velocityY;
    private final long timestamp;
    private final String source;
    private final Integer sequence;
    private final FplanWebView mode;
    private final int kind;
    private double scale;
    private double offset;
    private double errorX;
    private double errorY;
    private double errorZ;
    private String label;
    private double weight;

    public Reading(ReadingData readingData) {
        this.positionX = readingData.getPositionX();
        this.positionY = readingData.getPositionY();
        this.velocityX = readingData.getVelocityX();
        this.velocityY = readingData.getVelocityY();
        this.timestamp = readingData.getTimestamp();
        this.source = readingData.getSource();
        this.sequence = readingData.getSequence();
        // Case-insensitive match gives PRIMARY and anything else gives SECONDARY. A null label
        // from ReadingData throws NullPointerException here.
        this.mode = readingData.getLabel().equalsIgnoreCase(BeaconConfig.decodeString("")) ? FplanWebView.PRIMARY : FplanWebView.SECONDARY;
        this.kind = readingData.getKind();
        int priority = readingData.getPriority();
        // When priority is 0 or negative, errorX, errorY and errorZ stay 0.0, label stays null and
        // weight stays 0.0. A ReadingData from the seven-argument constructor always takes this
        // path, since it never sets priority.
        if (priority > 0) {
            this.errorX = readingData.getErrorX();
            this.errorY = readingData.getOffset();
            this.errorZ = readingData.getErrorY();
            this.label = readingData.getText();
            // The int priority widens to double, so 3 becomes 3.0.
            this.weight = priority;
        }
    }

    public Integer getSequence() {
        return this.sequence;
    }

    public double getVelocityX() {
        return this.velocityX;
    }

    public FplanWebView getMode() {
        return this.mode;
    }

    public double getVelocityY() {
        return this.velocityY;
    }

    public String getSource() {
        return this.source;
    }

    public double getPositionX() {
        return this.positionX;
    }

    public double getScale() {
        return this.scale;
    }

    public double getPositionY() {
        return this.positionY;
    }

    public double getOffset() {
        return this.offset;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    // Decodes an obfuscated string by XOR-ing its characters from the end, alternating two keys
    public static String decodeString(Object obj) {
        String str = (String)obj;
        int length = str.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char codePoint = str.charAt(index);
            int prev = index - 1;
            // Same alternating pass as in DescriptorBuilder with keys 31 and 68. For length 2,
            // index 1 uses 31 and index 0 uses 68.
            chars[index] = (char) (codePoint ^ 31);
            if (prev < 0) {
                break;
            }
            index = prev - 1;
            chars[prev] = (char) (str.charAt(prev) ^ 68);
        }
        return new String(chars);
    }

    @Override
    public String toString() {
        // Joins the fields with separators from two decoders. The error fields, label and weight
        // are left out of the text.
        return g_2.g("") + positionX + BeaconConfig.decodeString("") + positionY + g_2.g("") + velocityX + BeaconConfig.decodeString("") + velocityY + g_2.g("") + timestamp + BeaconConfig.decodeString("") + source + '\'' + g_2.g("") + sequence + BeaconConfig.decodeString("") + scale + g_2.g("") + offset + BeaconConfig.decodeString("") + mode + g_2.g("") + kind + '}';
    }
}
