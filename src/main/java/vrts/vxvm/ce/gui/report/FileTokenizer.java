package vrts.vxvm.ce.gui.report;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.util.Vector;

import vrts.util.Bug;

/**
 * Reads a whole file into rows of String tokens, one row per non-blank line.
 */
public class FileTokenizer implements Serializable {

  private Vector lines = null;
  private String fileName = null;
  private int currentIndex = 0;
  private int[] tokenStreamList;

  public FileTokenizer(String fileName) 
      throws FileNotFoundException, IOException {
	  
    Bug.log("++++++++++++++++ FileTokenizer" + "port");

    File file = new File(fileName);
    if (!file.exists())
      throw new FileNotFoundException(fileName);

    lines = readFileTokensByLine(file);

    this.fileName = fileName;
  }

  public FileTokenizer(String fileName, int[] tokenStreamList) 
      throws FileNotFoundException, IOException {

    File file = new File(fileName);
    if (!file.exists())
      throw new FileNotFoundException(fileName);

    // Stored before reading, which consults it.
    this.tokenStreamList = tokenStreamList;
    lines = readFileTokensByLine(file);
    this.fileName = fileName;
  }

  /**
   * Returns the internal vector, so removing rows here changes what getARecord and getNext see.
   */
  public Vector getFileTokensByLine() {
    return lines;
  }

  /**
   * Retrieves the first record (line) from the data file that has the
   * specified key (first vector element).
   *
   * @param key The value of the key to match for the first token in the
   * line
   * @return Vector containing all the tokens (String type) for the first
   * line that matches that key in the first token.
   */
  public Vector getARecord(String key) throws IOException {
    for (int i = 0; i < lines.size(); i++) {
      Vector vector = (Vector)lines.elementAt(i);
      // Stored rows are never empty, so elementAt(0) exists; the match is exact, spaces included.
      if (vector.elementAt(0).equals(key)) {
        return vector;
      }
    }
    throw new IOException("Key==" + key + " doesn't exist in " +
        fileName + " INI file.");
  }

  /**
   * Returns the total number of records (lines) in the file
   *
   * @return Integer indicating total number of records (lines) in file
   */
  public int getSize() {
    return lines.size();
  }

  /**
   * Retrieves the next unaccessed (chronologically) line.
   *
   * @return Vector containing the tokens for each element in the line
   *  or null to indicate there are no more elements in file
   */
  public Object getNext() {
    if (currentIndex < lines.size())
      return lines.elementAt(currentIndex++);
    return null;
  }

  /**
   * Read an file and return a vector of vectors.
   * Each element of the outer vector represents a line, which is a vector
   * of the tokens, represented by Strings, on that line.
   * Tokens (Strings) between commas and pound signs are split out exactly
   * as is without removing any blank spaces.
   */
   public Vector readFileTokensByLine(File f) throws IOException {

    Object aToken = null;
    String delimiter = null;
    Vector aVector = new Vector();
    Vector aRow = null;
    FileReader fr = new FileReader(f);
    StreamTokenizer st = new StreamTokenizer(fr);

    st.eolIsSignificant(true);

    // set all characters (except for a comma and carriage return)
    // within range to be part of an alpha token
    st.ordinaryChars(0x14, 0x7e);
    // Space and the rest of 0x14-0x7e become token text, but for the comment and quote characters
    // set below; tab, CR and LF keep their default roles.
    st.wordChars(0x14, 0x7e); 
    // Consecutive commas count as one gap: "a,,b" gives two tokens, and "a, b" gives " b" with its
    // space.
    st.whitespaceChars(0x2c, 0x2c);
    st.commentChar('#');
    st.quoteChar('"');

    // allow list of specified characters to be part of a token
    // (i.e. allow some non-alphanumeric characters)
    if (tokenStreamList != null) {
      // Listing 0x2c here turns commas into token text, so lines no longer split.
      for (int j = 0; j < tokenStreamList.length; j++)
        st.wordChars(tokenStreamList[j], tokenStreamList[j]);
    }

    int tokType;
    do {

      aRow = new Vector();

      while ( (tokType = st.nextToken()) != StreamTokenizer.TT_EOL &&
               tokType != StreamTokenizer.TT_EOF) {

        if (tokType == StreamTokenizer.TT_NUMBER)
          aRow.addElement((new Double(st.nval)).toString());
        else // TT_WORD
          aRow.addElement(st.sval);
      }

      // Add the row to the vector of vectors or rows only if
      // it actually contains tokens on the line
      if (aRow.size() > 0) {
        aRow.trimToSize();
        aVector.addElement(aRow);
      }

    } while (tokType != StreamTokenizer.TT_EOF);

    aVector.trimToSize();
    fr.close();
    return aVector;    
  }

}
