/*
 * Orders lists by comparing their first m_numKey elements in turn; the first nonzero element
 * comparison decides, and lists equal on all keys compare as 0.
 */
package com.bea.dsp.jdbc.driver;

import java.util.Comparator;
import java.util.List;

/**
 * Simple list comparator for given sort keys.
 */
public class DSPListComparator implements Comparator {
  private int m_numKey;

  DSPListComparator(int numKey) {
    m_numKey = numKey;
  }

  public int compare(Object one, Object two) {
    List leftObj = (List) one;
    List rightObj = (List) two;
    // The bound checks only the left list's size, so elements must be Comparable and the right
    // list must be at least as long within the key range; for example, with numKey 2, [a,b,x]
    // against [a,c,y] returns b compared to c.
    for (int listIdx = 0;
         listIdx < leftObj.size() && listIdx < m_numKey; listIdx++) {
      Comparable curLeftObj = (Comparable) leftObj.get(listIdx);
      Comparable curRightObj = (Comparable) rightObj.get(listIdx);
      int compareResult = curLeftObj.compareTo(curRightObj);
      if (compareResult != 0) {
        return compareResult;
      }
    }
    return 0;
  }

}
