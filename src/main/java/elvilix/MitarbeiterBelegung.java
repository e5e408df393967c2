/*
 * Wraps the entries planned for one worker as any Collection, so unlike MaschinenBelegung it may
 * hold duplicates. getBelegung hands back that same collection. Equality follows the collection's
 * own equals, so a List never equals a Set with the same contents.
 */
package elvilix;

import com.google.common.base.Objects;

import java.util.Collection;

import zeit.eintraege.MenschBelegungEintrag;

public class MitarbeiterBelegung implements Belegung<MenschBelegungEintrag> {

    private final Collection<MenschBelegungEintrag> belegung;

    public MitarbeiterBelegung(Collection<MenschBelegungEintrag> belegung) {
        this.belegung = belegung;
    }

    @Override
    public Collection<MenschBelegungEintrag> getBelegung() {
        return belegung;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MitarbeiterBelegung)) return false;
        MitarbeiterBelegung that = (MitarbeiterBelegung) o;
        return Objects.equal(belegung, that.belegung);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(belegung);
    }
}
