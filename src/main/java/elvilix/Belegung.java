/*
 * Common read access to a plan: a collection of entries of one BelegungsEintrag subtype.
 */
package elvilix;

import java.util.Collection;

import zeit.eintraege.BelegungsEintrag;

public interface Belegung<T extends BelegungsEintrag> {

    Collection<T> getBelegung();

}
