/*
 * Final class with no members, so it offers nothing to call.
 */
package one.person.co.waterreminder;

public final class Utils {

}
