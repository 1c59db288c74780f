package disk.cache;

/**
 * Keys name files on disk, so every result must be usable as a file name.
 */
public interface KeyGenerator {

    /**
     * Generate a unique key for the given string
     *
     * @param string original string
     * @return key should be valid in file
     */
    String generate(String string);
}
