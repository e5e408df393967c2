/*
 * Holds one result of the assignment search: the ZenviNo orders left without an assignment and,
 * for each Maschine and each Mitarbeiter, the entries planned for them. The getters return
 * read-only views of the objects passed to the constructor, so later changes the caller makes to
 * those objects show through. erzeugeKalendereintraege is the step that writes the entries into
 * the machines, workers and orders.
 */
package elvilix;

import auftraege.ZenviNo;

import com.google.common.base.Objects;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import maschine.Maschine;

import mensch.Mitarbeiter;

public class ErmittelteBelegungen {

    private final Collection<ZenviNo> nichtZugeordneteProduktionsauftraege;
    private final Map<Maschine, MaschinenBelegung> maschinenbelegungen;
    private final Map<Mitarbeiter, MitarbeiterBelegung> mitarbeiterbelegungen;

    public ErmittelteBelegungen(Collection<ZenviNo> nichtZugeordneteProduktionsauftraege, Map<Maschine, MaschinenBelegung> maschinenbelegungen, Map<Mitarbeiter, MitarbeiterBelegung> mitarbeiterbelegungen) {
        this.nichtZugeordneteProduktionsauftraege = nichtZugeordneteProduktionsauftraege;
        this.maschinenbelegungen = maschinenbelegungen;
        this.mitarbeiterbelegungen = mitarbeiterbelegungen;
    }

    public Collection<ZenviNo> getNichtZugeordneteProduktionsauftraege() {
        return Collections.unmodifiableCollection(nichtZugeordneteProduktionsauftraege);
    }

    public Map<Maschine, MaschinenBelegung> getMaschinenbelegungen() {
        return Collections.unmodifiableMap(maschinenbelegungen);
    }

    public Map<Mitarbeiter, MitarbeiterBelegung> getMitarbeiterbelegungen() {
        return Collections.unmodifiableMap(mitarbeiterbelegungen);
    }

    /**
     * Registers each entry on its Maschine or Mitarbeiter and on the order it processes. Machines
     * are handled before workers. A worker's entry is filed on the order under the Faehigkeit of
     * the machine being operated, so every MenschBelegungEintrag must have its
     * getMaschineDieBedientWird set.
     */
    public void erzeugeKalendereintraege() {
        maschinenbelegungen.forEach((maschine, maschinenBelegung) -> maschinenBelegung.getBelegung().forEach(maschinenBelegungsEintrag -> {
            maschine.addBelegungsEintrag(maschinenBelegungsEintrag);
            maschinenBelegungsEintrag.getZuVerarbeitenderAuftrag().addMaschinenBelegungsEintrag(maschine, maschinenBelegungsEintrag);
        }));
        mitarbeiterbelegungen.forEach((mitarbeiter, mitarbeiterBelegung) -> mitarbeiterBelegung.getBelegung().forEach(menschBelegungsEintrag -> {
            mitarbeiter.addBelegungsEintrag(menschBelegungsEintrag);
            menschBelegungsEintrag.getZuVerarbeitenderAuftrag().addMenschBelegungsEintrag(mitarbeiter, menschBelegungsEintrag.getMaschineDieBedientWird().getFaehigkeit(), menschBelegungsEintrag);
        }));
    }

    /**
     * Two results are equal when all three parts are equal; Guava's Objects.equal also accepts
     * null parts. hashCode uses the same three fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErmittelteBelegungen)) return false;
        ErmittelteBelegungen that = (ErmittelteBelegungen) o;
        return Objects.equal(nichtZugeordneteProduktionsauftraege, that.nichtZugeordneteProduktionsauftraege) &&
                Objects.equal(maschinenbelegungen, that.maschinenbelegungen) &&
                Objects.equal(mitarbeiterbelegungen, that.mitarbeiterbelegungen);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(nichtZugeordneteProduktionsauftraege, maschinenbelegungen, mitarbeiterbelegungen);
    }
}
