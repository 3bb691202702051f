/*
 * Static helpers: two StringBuilder starters, a linear rescale, a scaled hash, and lookups from
 * int codes to names.
 */
package unnamed;

public final class TextBuilder{
  public static StringBuilder startBuilder(String line){
    return new StringBuilder().append(line);
  }

  public static StringBuilder concat(String a, String b, String c, String d, String e){
    return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
  }

  /**
   * Shifts by min and then multiplies by range, so value 5, min 2, range 0.5 and newMin 10 give
   * (5-2)*0.5+10 = 11.5.
   */
  public static float scaleOffset(float value, float min, float range, float newMin){
    return (value - min) * range + newMin;
  } 

  /**
   * int arithmetic silently wraps on overflow.
   */
  public static int hashScale(String str, int base, int mult){
    return (base + str.hashCode()) * mult;
  } 

  public static String stateName(int code){
        if (code == 1) return "ATTEMPT_MIGRATION"; 
        if (code == 2) return "NOT_GENERATED"; 
        if (code == 3) return "UNREGISTERED"; 
        if (code == 4) return "REGISTERED"; 
        if (code == 5) return "REGISTER_ERROR"; 
        // Codes outside 1 to 5 return the four-letter string "null", not a null reference.
        return "null";
  }

  public static String priorityName(int pr){
    if (pr == 1) return "LOW";
    if (pr == 2) return "NORMAL"; 
    if (pr == 3) return "HIGH";
    if (pr == 4) return "IMMEDIATE";
    // As with stateName, an unknown value returns the string "null".
    return "null";
  }
   
}
