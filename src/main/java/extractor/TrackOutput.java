package extractor;

import com.google.android.exoplayer2.Format;

import d6.SampleBuffer;

import java.io.IOException;
import java.util.Arrays;

/**
 * Receives output tracks.
 */
public interface TrackOutput {

  /**
   * Outputs the format of the track.
   *
   * @param format The {@link Format} of the track.
   */
  void format(Format format);

  /**
   * Called to write sample data to the output.
   *
   * @param buffer A {@link SampleBuffer} from which the sample data is read.
   * @param length The number of bytes to read.
   */
  void sampleData(SampleBuffer buffer, int length);

  /**
   * Called to write sample metadata to the output.
   *
   * @param timeUs The sample timestamp, in microseconds.
   * @param flags Flags associated with the sample.
   * @param size The size of the sample data, in bytes.
   * @param offset The offset of the sample data.
   * @param cryptoData Encryption data required to decrypt the sample.
   */
  void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);

  /**
   * Reads from the given input.
   */
  int read(RefreshFooter input, int length, boolean allowEndOfInput) throws IOException, InterruptedException;

  /**
   * Holds cryptographic information required to decrypt a sample.
   */
  final class CryptoData {

    public final int clearBlocks;
    public final int encryptedBlocks;
    public final byte[] key;

    public final int mode;

    /**
     * @param cryptoMode The encryption mode used for the sample.
     * @param key The key to be provided.
     * @param encryptedBlocks Number of encrypted blocks.
     * @param clearBlocks Number of clear blocks.
     */
    public CryptoData(int cryptoMode, byte[] key, int encryptedBlocks, int clearBlocks) {
      this.mode = cryptoMode;
      this.key = key;
      this.encryptedBlocks = encryptedBlocks;
      this.clearBlocks = clearBlocks;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || CryptoData.class != o.getClass()) {
        return false;
      }

      CryptoData other = (CryptoData) o;
      return mode == other.mode
          && encryptedBlocks == other.encryptedBlocks
          && clearBlocks == other.clearBlocks
          && Arrays.equals(key, other.key);
    }

    @Override
    public int hashCode() {
      int result = mode;
      result = 31 * result + Arrays.hashCode(key);
      result = 31 * result + encryptedBlocks;
      result = 31 * result + clearBlocks;
      return result;
    }
  }
}
