/*
 * Mutable record of descriptor values, filled by DescriptorBuilder.build through the
 * package-private constructor and the public setters. The getters return the stored references
 * unchanged.
 */
package app.reading;

import java.util.HashMap;
import java.util.Map;

import model.Attribute;

public final class Descriptor {
    private String label;
    private DeviceType kind;
    /**
     * Starts as an empty HashMap, so getAttributes is non-null until setAttributes stores
     * something else. build passes in the builder's own map, so changes made through either object
     * are seen by both.
     */
    private Map<String, Attribute> attributes = new HashMap<>();
    private String title;
    /**
     * Stays 0 unless build received a non-null title along with its level.
     */
    private int level;
    private String subtitle;
    private StatusListener listener;
    private String tag;

    /**
     * Package-private, so only code in app.reading, such as DescriptorBuilder.build, can create
     * instances.
     */
    Descriptor() {
    }

    public String getLabel() {
        return label;
    }

    public DeviceType getKind() {
        return kind;
    }

    public Map<String, Attribute> getAttributes() {
        return attributes;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public StatusListener getListener() {
        return listener;
    }

    public String getTag() {
        return tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setKind(DeviceType kind) {
        this.kind = kind;
    }

    public void setAttributes(Map<String, Attribute> attributes) {
        this.attributes = attributes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
