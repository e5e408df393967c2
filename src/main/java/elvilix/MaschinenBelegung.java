/*
 * Wraps the set of entries planned for one machine. getBelegung returns that same set rather than
 * a copy, so changes made through it reach this object. Equality and hash depend only on the set's
 * contents, through Guava's Objects helpers.
 */
package elvilix;

import com.google.common.base.Objects;

import java.util.Collection;
import java.util.Set;

import zeit.eintraege.MaschinenBelegungEintrag;

public class MaschinenBelegung implements Belegung<MaschinenBelegungEintrag> {

    private final Set<MaschinenBelegungEintrag> belegung;

    public MaschinenBelegung(Set<MaschinenBelegungEintrag> belegung) {
        this.belegung = belegung;
    }

    @Override
    public Collection<MaschinenBelegungEintrag> getBelegung() {
        return belegung;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MaschinenBelegung)) return false;
        MaschinenBelegung that = (MaschinenBelegung) o;
        return Objects.equal(belegung, that.belegung);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(belegung);
    }
}
