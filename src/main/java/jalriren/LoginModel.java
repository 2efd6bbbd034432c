/*
 * Java proxy for a Go object holding a boolean status and a string message, reached through the
 * native pairs keyed by refnum. equals, hashCode and toString read both values from Go on each
 * call. A new object comes from __New, and an existing one is wrapped by the int constructor.
 */
package jalriren;

public final class LoginModel implements go.Seq.Proxy {
    static {
        Jalriren.touch();
    }
    
    public final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public LoginModel(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public final native boolean getStatus();
    public final native void setStatus(boolean v);
    
    public final native String getMsg();
    public final native void setMsg(String v);
    
    
    public boolean equals(Object o) {
        if (o == null || !(o instanceof LoginModel)) {
            return false;
        }
        LoginModel that = (LoginModel)o;
        
        // The boolean is compared first because it needs no null handling; if it differs, the
        // message is not fetched at all.
        if (this.getStatus() != that.getStatus()) { return false; }
        
        String thisMsg = this.getMsg();
        String thatMsg = that.getMsg();
        if (thisMsg == null) {
            if (thatMsg != null) { return false; }
        } else if (!thisMsg.equals(thatMsg)) { return false; }
        
        return true;
    }
    
    @Override public int hashCode() {
        // getStatus is boxed to Boolean for the array, so true and false hash differently while
        // the message still counts.
        return java.util.Arrays.hashCode(new Object[] {getStatus(), getMsg()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("LoginModel").append("{");
        b.append("Status:").append(getStatus()).append(",");
        b.append("Msg:").append(getMsg()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Creates the Go object, then registers this proxy under the returned number.
     */
    public LoginModel() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    public static native int __New();
    
    
}
