/*
 * Mutable raw reading that Reading's constructor reads from. The two constructors fill different
 * field sets, and the setters fill in sequence, velocity, position and the two flags later.
 */
package app.reading;

import model.BeaconProfile;
import model.Record;

public final class ReadingData {
    private double positionX;
    private double positionY;
    private double velocityX;
    private double velocityY;
    private long timestamp;
    private String source;
    /**
     * Integer, so it stays null until setSequence. Reading copies that null through unchanged.
     */
    private Integer sequence;
    /**
     * primary only changes which separator toString prints before duration. enabled is only read
     * back through isEnabled.
     */
    private boolean primary;
    private boolean enabled;
    private int kind;
    private long duration;
    private int count;
    private double errorX;
    private double offset;
    /**
     * A positive value makes Reading copy the error fields, offset and text and use it as the
     * weight.
     */
    private int priority;
    private double errorY;
    private String text;
    private String label;

    /**
     * Fills positionX and positionY from its second and third arguments, plus duration, the error
     * fields, offset, priority, text and label. velocityX, velocityY and sequence stay at their
     * defaults until their setters run.
     */
    public ReadingData(long timestamp, double velocityX, double velocityY, String source, int kind, long duration, int count, String text, double errorX, double offset, double errorY, String label, int priority) {
        this.timestamp = timestamp;
        this.positionX = velocityX;
        this.positionY = velocityY;
        this.source = source;
        this.kind = kind;
        this.duration = duration;
        this.count = count;
        this.label = text;
        this.errorX = errorX;
        this.offset = offset;
        this.errorY = errorY;
        this.text = label;
        this.priority = priority;
    }

    public double getOffset() {
        return this.offset;
    }

    public double getErrorY() {
        return this.errorY;
    }

    public Integer getSequence() {
        return this.sequence;
    }

    public double getVelocityX() {
        return this.velocityX;
    }

    public double getVelocityY() {
        return this.velocityY;
    }

    public double getErrorX() {
        return this.errorX;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getKind() {
        return this.kind;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getSource() {
        return this.source;
    }

    public String getText() {
        return this.text;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getLabel() {
        return this.label;
    }

    public double getPositionX() {
        return this.positionX;
    }

    public double getPositionY() {
        return this.positionY;
    }

    /**
     * Fills velocity rather than position, along with timestamp, source, kind, count and label.
     * Position, duration, the error fields, offset, text and priority stay 0 or null.
     */
    public ReadingData(long timestamp, double velocityX, double velocityY, String source, int kind, int count, String label) {
        this.timestamp = timestamp;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.source = source;
        this.kind = kind;
        this.count = count;
        this.label = label;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setVelocityX(double velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(double velocityY) {
        this.velocityY = velocityY;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setPositionX(double positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(double positionY) {
        this.positionY = positionY;
    }

    @Override
    public String toString() {
        // Separators alternate between Record and BeaconProfile decoders. The primary flag selects
        // one of two strings placed before duration.
        return this.label + Record.decodeString("") + this.positionX + BeaconProfile.decodeString("") + this.positionY + Record.decodeString("") + this.velocityX + BeaconProfile.decodeString("") + this.velocityY + Record.decodeString("") + this.source + BeaconProfile.decodeString("") + this.errorX + Record.decodeString("") + this.offset + BeaconProfile.decodeString("") + this.errorY + Record.decodeString("") + this.text + BeaconProfile.decodeString("") + this.priority + Record.decodeString("") + (this.primary ? BeaconProfile.decodeString("") : Record.decodeString("")) + this.duration + BeaconProfile.decodeString("") + this.timestamp + Record.decodeString("") + this.kind + BeaconProfile.decodeString("") + this.count;
    }
}
