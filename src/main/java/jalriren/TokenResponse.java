/*
 * Java proxy for a Go object that exposes no fields, so only its refnum and lifetime tracking
 * exist on the Java side. It is created through __New or from an existing reference.
 */
package jalriren;

public final class TokenResponse implements go.Seq.Proxy {
    static {
        Jalriren.touch();
    }
    
    public final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public TokenResponse(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * With no fields to compare, every TokenResponse equals every other one, and hashCode is the
     * constant 1 from an empty array.
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof TokenResponse)) {
            return false;
        }
        TokenResponse that = (TokenResponse)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TokenResponse").append("{");
        return b.append("}").toString();
    }
    
    public TokenResponse() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    public static native int __New();
    
    
}
