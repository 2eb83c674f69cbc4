/* Stand-in for Luban 1.1.x (top.zibin.luban, not served here): decides per path whether to compress it. */
package top.zibin.luban;

public interface CompressionPredicate {

    /** false: the file is passed through as it is. */
    boolean apply(String path);
}
