/*
 * Error levels, each tagged with a two-bit code.
 */
package codec.level;

public enum ErrorLevel {

  L(1),

  M(0),

  Q(3),

  H(2);

  /**
   * Indexed by bits value, so index 2 gives H.
   */
  private static final ErrorLevel[] BITS_LOOKUP = new ErrorLevel[] { M, L, H, Q };

  private final int bits;

  ErrorLevel(int bits) {
    this.bits = bits;
  }

 public int getBits() {
    return bits;
  }

}
