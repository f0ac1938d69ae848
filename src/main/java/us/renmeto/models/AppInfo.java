/*
 * A mutable holder for one app. It carries the label, package and version, the path of its APK,
 * its install time, its size as display text and as a number, and whether the user has ticked it.
 * The date and size texts are stored already formatted, so whoever builds the object must fill
 * them.
 */
package us.renmeto.models;

/** One installed app as the list shows it. */
public class AppInfo {

    private String label;
    private String packageName;
    private String versionName;
    private int versionCode;
    private String sourcePath;
    /**
     * The install time is a raw value, while dateText holds its display form; the two are set
     * separately, and nothing here keeps them in step.
     */
    private long installTime;
    private String dateText;
    private String sizeText;
    /**
     * The numeric size sits beside the sizeText string, and neither is derived from the other
     * here.
     */
    private double sizeBytes;
    /**
     * Starts as false. The adapter's select-all and the row checkbox read and write it.
     */
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public double getSizeBytes() {
        return sizeBytes;
    }

    public void setSizeBytes(double sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
