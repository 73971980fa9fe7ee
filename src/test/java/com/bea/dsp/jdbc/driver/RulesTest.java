/*
 * Calls DSPWildcardMatcher.equals with the pattern first, and reads DSPTableRSInputAdapter rows
 * into one reused tuple until nextTuple returns false.
 */
package com.bea.dsp.jdbc.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.ld.sql.metadata.RelationalSource;
import com.bea.ld.sql.types.RelationalSchema;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The rules the metadata jobs rest on where no job test takes their path: the wildcard escape,
 * and the table adapter's kind filter and sort order.
 */
class RulesTest {

  @Test
  void wildcardPercentEscapesUnderscoreAndItself() {
    // A '%' before '_' makes the underscore literal, so the pattern matches only a real
    // underscore.
    assertTrue(DSPWildcardMatcher.equals("A%_B", "A_B"));
    assertFalse(DSPWildcardMatcher.equals("A%_B", "AxB"));
    assertTrue(DSPWildcardMatcher.equals("A%%B", "A%B"));
    assertFalse(DSPWildcardMatcher.equals("A%%B", "AxB"));
    // A '%' at the end still matches any run of characters, while '_' matches exactly one
    // character.
    assertTrue(DSPWildcardMatcher.equals("A%", "ABC"));
    assertFalse(DSPWildcardMatcher.equals("A_", "ABC"));
  }

  @Test
  void tablesAreOnlyKindOneSortedBySchemaThenName() throws Exception {
    // The sources are inserted out of the expected order, so the result shows that the adapter
    // sorts them.
    Set sources = new LinkedHashSet();
    RelationalSchema noColumns = new RelationalSchema(new ArrayList());
    sources.add(new RelationalSource("C", "S2", "A", null, (byte) 1, noColumns));
    sources.add(new RelationalSource("C", "S1", "B", null, (byte) 1, noColumns));
    // This S1.A has kind 2, so the adapter leaves it out.
    sources.add(new RelationalSource("C", "S1", "A", null, (byte) 2, noColumns));
    sources.add(new RelationalSource("C", "S1", "ALPHA", null, (byte) 1, noColumns));
    DSPTableRSInputAdapter adapter = new DSPTableRSInputAdapter(sources, "C", "S%", null, null);
    Object[] tuple = adapter.allocateTuple();
    List<String> rows = new ArrayList<>();
    while (adapter.nextTuple(tuple)) rows.add(tuple[1] + "." + tuple[2]);
    // ALPHA before B shows that names sort by their characters, not by length.
    assertEquals(List.of("S1.ALPHA", "S1.B", "S2.A"), rows);
    // No source has catalog OTHER, so the first call already returns false.
    assertFalse(new DSPTableRSInputAdapter(sources, "OTHER", null, null, null).nextTuple(tuple));
  }
}
