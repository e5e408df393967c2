package planung;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import maschine.Maschine;

import tec.uom.se.unit.Units;

import util.Fraction;

import zeit.eintraege.Zeitraum;

/**
 * A shift and, per machine, the orders it processes in it.
 */
public final class Schicht {

	private final Zeitraum zeitraum;
	private final Map<Maschine, List<ZenviNo>> maschinenProduktionsauftraege;

	private Schicht(Zeitraum zeitraum, Map<Maschine, List<ZenviNo>> maschinenProduktionsauftraege) {
		this.zeitraum = zeitraum;
		this.maschinenProduktionsauftraege = maschinenProduktionsauftraege;
	}

	public static Schicht createOhneMaschinen(Zeitraum zeitraum) {
		return new Schicht(zeitraum, new HashMap<>());
	}

	public Zeitraum getZeitraum() {
		return zeitraum;
	}

	/**
	 * The copy has lists of its own, so changes to it leave this shift as it is.
	 */
	public Schicht copy() {
		Map<Maschine, List<ZenviNo>> kopie = new HashMap<>();
		maschinenProduktionsauftraege.forEach((maschine, auftraege) -> kopie.put(maschine, new ArrayList<>(auftraege)));
		return new Schicht(zeitraum, kopie);
	}

	/**
	 * The classes of the machine's orders in this shift; empty for a machine without any.
	 */
	public Collection<Dokumentenklasse> getDokumentenklassen(Maschine maschine) {
		return maschinenProduktionsauftraege.getOrDefault(maschine, List.of()).stream()
				.flatMap(zenviNo -> zenviNo.getDokumentenklassen().stream())
				.collect(Collectors.toList());
	}

	/**
	 * The shift's own map: changes to it change the shift.
	 */
	public Map<Maschine, List<ZenviNo>> getMaschinenProduktionsauftraegeMap() {
		return maschinenProduktionsauftraege;
	}

	/**
	 * Takes the order if the machine's processing time in this shift, the order's included, stays
	 * within the shift's minutes times the produktionssatz. Otherwise nothing changes.
	 */
	public boolean addZenvino(ZenviNo zenviNo, Maschine maschine, Fraction produktionssatz) {
		List<ZenviNo> auftraege = maschinenProduktionsauftraege.getOrDefault(maschine, List.of());
		double benoetigteMinuten = Stream.concat(auftraege.stream(), Stream.of(zenviNo))
				.mapToDouble(auftrag -> maschine.berechneBenoetigteZeit(auftrag).to(Units.MINUTE).getValue().doubleValue())
				.sum();
		double verfuegbareMinuten = zeitraum.getDauer().to(Units.MINUTE).getValue().doubleValue() * produktionssatz.doubleValue();
		if (benoetigteMinuten > verfuegbareMinuten) {
			return false;
		}
		maschinenProduktionsauftraege.computeIfAbsent(maschine, neu -> new ArrayList<>()).add(zenviNo);
		return true;
	}
}
