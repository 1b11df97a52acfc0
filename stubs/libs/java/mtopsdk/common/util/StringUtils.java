// Stands in for Alibaba mtopsdk's StringUtils (mtopsdk.common.util), which no registry here serves.
package mtopsdk.common.util;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
