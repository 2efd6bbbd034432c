/*
 * Java proxy for a Go object with one string field, token, read and written through a native pair
 * keyed by refnum. Equality and hashing depend only on that token value as it is fetched from Go
 * at call time. Proxies are made from an existing reference or through __New.
 */
package jalriren;

public final class TokenModel implements go.Seq.Proxy {
    static {
        Jalriren.touch();
    }
    
    public final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public TokenModel(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public final native String getToken();
    public final native void setToken(String v);
    
    
    public boolean equals(Object o) {
        if (o == null || !(o instanceof TokenModel)) {
            return false;
        }
        TokenModel that = (TokenModel)o;
        
        // Two proxies with null tokens are equal; a null and a non-null token are not.
        String thisToken = this.getToken();
        String thatToken = that.getToken();
        if (thisToken == null) {
            if (thatToken != null) { return false; }
        } else if (!thisToken.equals(thatToken)) { return false; }
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getToken()});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TokenModel").append("{");
        b.append("Token:").append(getToken()).append(",");
        return b.append("}").toString();
    }
    
    /**
     * Creates the Go object first, because trackGoRef needs the handle that __New returns.
     */
    public TokenModel() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    public static native int __New();
    
    
}
