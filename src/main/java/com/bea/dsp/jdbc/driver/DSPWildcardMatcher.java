package com.bea.dsp.jdbc.driver;

/**
 * Converts a SQL-style pattern to a regular expression; the whole input must match.
 */
public class DSPWildcardMatcher
{
  public static boolean equals(String pattern, String input)
  {
    // Regular-expression characters in the pattern are escaped first, so they match themselves.
    final String regularPattern = pattern.replaceAll("[\\\\\\[\\](){}.*+?^$|]", "\\\\$0").replace('_', '.').replaceAll("%[.]", "_").replaceAll("%", ".*").
      replaceAll("[.][*][.][*]","%");

    if(input.matches(regularPattern))
      return true;
    else
      return false;
  }

}
