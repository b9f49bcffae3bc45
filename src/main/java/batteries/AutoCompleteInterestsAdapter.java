/*
 * Empty generic class declaring only a type parameter and no members.
 */
package batteries;

public class AutoCompleteInterestsAdapter<T> {
}
