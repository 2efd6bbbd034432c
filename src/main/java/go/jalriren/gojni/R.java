package go.jalriren.gojni;

public final class R {}
