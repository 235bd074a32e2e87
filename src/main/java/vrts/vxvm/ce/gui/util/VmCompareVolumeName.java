/*
 * Orders objects by their toString text, split at the first "(" into a base and a suffix; the
 * suffix is compared first, then the base, both ignoring case.
 */
package vrts.vxvm.ce.gui.util;

import java.util.Comparator;

public class VmCompareVolumeName implements Comparator  {

  public int compare (Object o1,Object o2) {
      
      String s1=o1.toString();
      String s2=o2.toString();
      
      // Names without "(" get the suffix ".", which sorts after a suffix such as "(x)", so
      // "vol2(x)" comes before "vol1".
      String ext1=".";
      String base1=s1;
      String ext2=".";
      String base2=s2;
      
      String target = "(";
      int index = s1.indexOf(target);
      if(index >= 0 ) {
          base1 = s1.substring(0,index);
          ext1  = s1.substring(index);
      }
      
      index = s2.indexOf(target);
      if(index >= 0 ) {
          base2 = s2.substring(0,index);
          ext2  = s2.substring(index);
      }
      
      if (ext1.compareToIgnoreCase(ext2) < 0)
	return -1;
      else if (ext1.compareToIgnoreCase(ext2) > 0)
	return 1;
      else  if (base1.compareToIgnoreCase(base2) < 0)
	return -1;
      else if (base1.compareToIgnoreCase(base2) > 0)
	return 1;
      else
	return 0;
   }
}
