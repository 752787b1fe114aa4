package position;

/**
 * A position to show on the floor plan: plan x/y or latitude/longitude, with the level z. Any part
 * may be missing (null).
 */
public class CurrentPosition {
    private final Double x;
    private final Double y;
    private final String z;
    private final boolean zNumeric;
    private final Double angle;
    private final Double lat;
    private final Double lng;

    public CurrentPosition(Double x, Double y, String z, boolean zNumeric, Double angle, Double lat, Double lng) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.zNumeric = zNumeric;
        this.angle = angle;
        this.lat = lat;
        this.lng = lng;
    }

    public Double getX() {
        return x;
    }

    public Double getY() {
        return y;
    }

    public String getZ() {
        return z;
    }

    public boolean isZNumeric() {
        return zNumeric;
    }

    public Double getAngle() {
        return angle;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }
}
