/*
 * Checks DecryptUtils against real files in a temporary folder. A free output name is found by
 * numbering. A CRC mismatch still writes the output but reports code 1 and keeps the 4-byte header
 * as data. Mode 2 on an existing target, and an input shorter than the header, both throw
 * IOException.
 */
package fenretra.vinit.com.eslockdecryptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fenretra.vinit.com.eslockdecryptor.result.DecryptResult;

public class DecryptUtilsTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Writes the encrypted form of plain into the temporary folder and returns the file's path. With
   * badCrc, the stored CRC is one too high.
   */
  private String encrypted(String name, byte[] plain, boolean badCrc) throws Exception {
    return Files.write(folder.getRoot().toPath().resolve(name), Fixtures.encrypt(plain, badCrc)).toString();
  }

  @Test
  public void renameTakesTheFirstFreeNumberedName() throws Exception {
    // Both a.txt and a (1).txt already exist, so the output of a.txt.fenretra must land on a
    // (2).txt.
    folder.newFile("a.txt");
    folder.newFile("a (1).txt");
    // noext checks that a name without an extension gets its number at the very end.
    folder.newFile("noext");
    DecryptResult result = DecryptUtils.decryptFileChecked(encrypted("a.txt.fenretra", new byte[] {1, 2, 3, 4, 5}, false), 1);
    assertEquals(new File(folder.getRoot(), "a (2).txt").getPath(), result.getTargetPath());
    assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Files.readAllBytes(new File(result.getTargetPath()).toPath()));
    assertEquals(new File(folder.getRoot(), "noext (1)").getPath(), DecryptUtils.targetPath(encrypted("noext.fenretra", new byte[0], false), 1));
  }

  @Test
  public void decryptFileWritesDespiteABadCrcAndThrowsWhenItCannot() throws Exception {
    String bad = encrypted("bad.bin.fenretra", new byte[] {9, 8, 7}, true);
    DecryptResult result = DecryptUtils.decryptFile(bad, 0);
    assertEquals(1, result.getCode());
    assertFalse(result.isValid());
    // result.data is expected to hold only the 4-byte header, which is the first four bytes of the
    // encrypted file.
    assertArrayEquals(Arrays.copyOf(Files.readAllBytes(new File(bad).toPath()), 4), result.data);
    assertArrayEquals(new byte[] {9, 8, 7}, Files.readAllBytes(folder.getRoot().toPath().resolve("bad.bin")));
    // bad.bin exists after the mode 0 call above, so in mode 2 the same file is expected to throw
    // instead of writing.
    assertThrows(IOException.class, () -> DecryptUtils.decryptFile(bad, 2));
    // Three bytes are fewer than the 4-byte header, so even mode 0 must throw.
    String tooShort = Files.write(folder.getRoot().toPath().resolve("s.fenretra"), new byte[3]).toString();
    assertThrows(IOException.class, () -> DecryptUtils.decryptFile(tooShort, 0));
  }
}
