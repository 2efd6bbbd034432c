/*
 * Java proxy for a Go object with eleven string fields, each read and written through a native
 * getter and setter pair that acts on the object named by refnum. Equality, hashing and the text
 * form are built in Java by calling those getters. Each of them therefore crosses into Go once per
 * field per object and reflects the Go values at the moment of the call, not a stored copy.
 * Proxies are created either from an existing reference or through __New, and both paths register
 * with go.Seq.
 */
package jalriren;

public final class DataModel implements go.Seq.Proxy {
    static {
        Jalriren.touch();
    }
    
    /**
     * Identifies the Go object; every getter and setter below uses it implicitly to reach the
     * right fields.
     */
    public final int refnum;
    
    /**
     * Called when this proxy is passed into Go; it counts the extra Go-side holder before
     * returning the handle, so the object is not released while Go still uses it.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Adopts a handle already created by Go and registers this proxy for it; no new Go object is
     * made.
     */
    public DataModel(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * Each property is a native pair. A set on one proxy is seen by any other proxy holding the
     * same refnum, because the value lives in Go.
     */
    public final native String getMessage();
    public final native void setMessage(String v);
    
    public final native String getMessage_on_off();
    public final native void setMessage_on_off(String v);
    
    public final native String getMessage_time();
    public final native void setMessage_time(String v);
    
    public final native String getSlider_time();
    public final native void setSlider_time(String v);
    
    public final native String getUrl();
    public final native void setUrl(String v);
    
    public final native String getVersion();
    public final native void setVersion(String v);
    
    public final native String getApp_url();
    public final native void setApp_url(String v);
    
    public final native String getPin_2();
    public final native void setPin_2(String v);
    
    public final native String getPin_3();
    public final native void setPin_3(String v);
    
    public final native String getPin_4();
    public final native void setPin_4(String v);
    
    public final native String getVpn_ip();
    public final native void setVpn_ip(String v);
    
    
    /**
     * Two proxies are equal when all eleven strings match, even if they point at different Go
     * objects. The fields are checked in declaration order and the method returns at the first
     * mismatch.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof DataModel)) {
            return false;
        }
        DataModel that = (DataModel)o;
        
        // Null-safe check used for every field: two nulls count as equal, one null does not. For
        // example, null and "" differ, while "a" and "a" match.
        String thisMessage = this.getMessage();
        String thatMessage = that.getMessage();
        if (thisMessage == null) {
            if (thatMessage != null) { return false; }
        } else if (!thisMessage.equals(thatMessage)) { return false; }
        
        String thisMessage_on_off = this.getMessage_on_off();
        String thatMessage_on_off = that.getMessage_on_off();
        if (thisMessage_on_off == null) {
            if (thatMessage_on_off != null) { return false; }
        } else if (!thisMessage_on_off.equals(thatMessage_on_off)) { return false; }
        
        String thisMessage_time = this.getMessage_time();
        String thatMessage_time = that.getMessage_time();
        if (thisMessage_time == null) {
            if (thatMessage_time != null) { return false; }
        } else if (!thisMessage_time.equals(thatMessage_time)) { return false; }
        
        String thisSlider_time = this.getSlider_time();
        String thatSlider_time = that.getSlider_time();
        if (thisSlider_time == null) {
            if (thatSlider_time != null) { return false; }
        } else if (!thisSlider_time.equals(thatSlider_time)) { return false; }
        
        String thisUrl = this.getUrl();
        String thatUrl = that.getUrl();
        if (thisUrl == null) {
            if (thatUrl != null) { return false; }
        } else if (!thisUrl.equals(thatUrl)) { return false; }
        
        String thisVersion = this.getVersion();
        String thatVersion = that.getVersion();
        if (thisVersion == null) {
            if (thatVersion != null) { return false; }
        } else if (!thisVersion.equals(thatVersion)) { return false; }
        
        String thisApp_url = this.getApp_url();
        String thatApp_url = that.getApp_url();
        if (thisApp_url == null) {
            if (thatApp_url != null) { return false; }
        } else if (!thisApp_url.equals(thatApp_url)) { return false; }
        
        String thisPin_2 = this.getPin_2();
        String thatPin_2 = that.getPin_2();
        if (thisPin_2 == null) {
            if (thatPin_2 != null) { return false; }
        } else if (!thisPin_2.equals(thatPin_2)) { return false; }
        
        String thisPin_3 = this.getPin_3();
        String thatPin_3 = that.getPin_3();
        if (thisPin_3 == null) {
            if (thatPin_3 != null) { return false; }
        } else if (!thisPin_3.equals(thatPin_3)) { return false; }
        
        String thisPin_4 = this.getPin_4();
        String thatPin_4 = that.getPin_4();
        if (thisPin_4 == null) {
            if (thatPin_4 != null) { return false; }
        } else if (!thisPin_4.equals(thatPin_4)) { return false; }
        
        String thisVpn_ip = this.getVpn_ip();
        String thatVpn_ip = that.getVpn_ip();
        if (thisVpn_ip == null) {
            if (thatVpn_ip != null) { return false; }
        } else if (!thisVpn_ip.equals(thatVpn_ip)) { return false; }
        
        return true;
    }
    
    /**
     * Hashes the same eleven values in the same order that equals compares, so equal proxies get
     * equal hashes. Any null field is hashed as 0 by Arrays.hashCode.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getMessage(), getMessage_on_off(), getMessage_time(), getSlider_time(), getUrl(), getVersion(), getApp_url(), getPin_2(), getPin_3(), getPin_4(), getVpn_ip()});
    }
    
    /**
     * Writes each field as Name:value followed by a comma, including after the last one. A null
     * field prints as the text null, because StringBuilder.append does that.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("DataModel").append("{");
        b.append("Message:").append(getMessage()).append(",");
        b.append("Message_on_off:").append(getMessage_on_off()).append(",");
        b.append("Message_time:").append(getMessage_time()).append(",");
        b.append("Slider_time:").append(getSlider_time()).append(",");
        b.append("Url:").append(getUrl()).append(",");
        b.append("Version:").append(getVersion()).append(",");
        b.append("App_url:").append(getApp_url()).append(",");
        b.append("Pin_2:").append(getPin_2()).append(",");
        b.append("Pin_3:").append(getPin_3()).append(",");
        b.append("Pin_4:").append(getPin_4()).append(",");
        b.append("Vpn_ip:").append(getVpn_ip()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Asks Go for a fresh object through __New, then tracks it; __New has to run first to supply
     * the number.
     */
    public DataModel() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    public static native int __New();
    
    
}
