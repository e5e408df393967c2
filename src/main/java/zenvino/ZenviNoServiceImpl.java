/*
 * Plans document classes onto production orders. erstelleProduktionsauftraege loads the parameters
 * into parameterMap and records jetzt, then splits the classes into those that satisfy every
 * excluding and limiting parameter and those that don't. The passing ones are sorted by the
 * strategy parameters and poured into ProduktionsauftragsBuilders in two passes, urgent classes
 * first. A class is split across builders when the roll capacity runs out. Finally the unplanned
 * sheets of passing classes and all failing classes are rebuilt as leftovers, and each builder
 * yields one ZenviNo. parameterMap and jetzt are reset on every call, and the private methods read
 * them instead of taking arguments.
 */
package zenvino;

import auftraege.Dokumentenklasse;
import auftraege.ZenviNo;
import auftraege.UnpassendeKlasseException;
import auftraege.auftragsBildungsParameter.BeilagenArten;
import auftraege.auftragsBildungsParameter.BlattAnzahlSpanne;
import auftraege.auftragsBildungsParameter.FarbDruckTypMischbar;
import auftraege.auftragsBildungsParameter.Kunden;
import auftraege.auftragsBildungsParameter.KuvertFormate;
import auftraege.auftragsBildungsParameter.MaxBeilagenarten;
import auftraege.auftragsBildungsParameter.MaxKundenauftraege;
import auftraege.auftragsBildungsParameter.PapierFormate;
import auftraege.auftragsBildungsParameter.Rollenkapazitaet;
import auftraege.auftragsBildungsParameter.SimplexDuplexMischbar;
import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.AusschliessenderParameterVisitor;
import auftraege.auftragsBildungsParameter.abstraction.LimitierenderParameter;
import auftraege.auftragsBildungsParameter.abstraction.LimitierenderParameterVisitor;
import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;
import auftraege.auftragsBildungsParameter.abstraction.StrategieParameter;
import auftraege.auftragsBildungsParameter.abstraction.StrategieParameterVisitor;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.BlattAnzahl;
import auftraege.auftragsBildungsParameter.dokumentenKlassenVariablen.ProzessModell;
import auftraege.versand.Kunde;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import maschine.faehigkeit.DruckTyp;
import maschine.faehigkeit.FarbDruckTyp;

import material.auspraegungen.Papierformat;
import material.kuvert.KuvertFormat;

import util.ClassObjectMap;
import util.Pair;
import util.exceptions.AlreadyExistsException;

import zeit.eintraege.Zeitraum;

/*
 * Grundprinzip:
 * 1. Jede Dokumentenklasse verfügt über einen Eingangszeitpunkt.
 * 2. Jeder SLA verfügt über eine Frist, welche mithilfe des Eingangszeitpunkts errechnet wird.
 * 3. Der Produktionsauftragsservice durchläuft mehrere Schritte um Produktionsaufträge zu erstellen:
 *    a) Filtern von Dokumentenklassen, die nicht in Aufträge eingeplant werden können. Diese werden bei der Erstellung außen vor gelassen.
 *      Ausschließender Parameter: Bsp. Kunden. Ein Auftrag enthält beispielsweise Kunden XYZ. Bildungsparameter enthält alle Kunden außer XYZ. Daher sind alle Aufträge von XYZ raus.
 *    b) Die einplanbaren Klassen werden nach den Strategieparametern sortiert.
 *    c) Zuerst werden die Kundenaufträge eingeplant, deren SLA-Frist bald abläuft.
 *    d) Danach werden die übrigen Kundenaufträge eingeplant.
 *    e) Nicht einplanbare Klassen und nicht vollständig eingeplante Restblätter werden zurückgegeben.
 */
public class ZenviNoServiceImpl implements ProduktionsAuftragsService {
	
	/**
	 * Parameters of the current call, keyed by their class. The filter, the sort, the capacity
	 * checks and each new ProduktionsauftragsBuilder all read it.
	 */
	private ClassObjectMap<ProduktionsauftragsParameter> parameterMap;

	/**
	 * The time of the erstelleProduktionsauftraege call, against which both passes judge urgency.
	 */
	private LocalDateTime jetzt;

	@Override
	public Pair<Collection<Dokumentenklasse>, List<ZenviNo>> erstelleProduktionsauftraege(
			Set<ProduktionsauftragsParameter> parameter, Collection<Dokumentenklasse> dokumentenKlassen) {
		
		// Must come first, because the partition below reads parameterMap. jetzt must also be set
		// before the passes test urgency.
		organizeParameters(parameter);
		this.jetzt = LocalDateTime.now();
		
		// partitioningBy always creates both keys, so get(true) and get(false) return lists,
		// possibly empty, never null.
		var partitionierteDokumentenklassen = filterKlassenByParameter(dokumentenKlassen);
		
		List<DokumentenklasseBuilder> abzuarbeitendeDokumentenklassenbuilder = partitionierteDokumentenklassen
				.get(true)
				.stream()
				.map(DokumentenklasseBuilder::new)
				.collect(Collectors.toList());
		
		List<DokumentenklasseBuilder> nichtAbzuarbeitendeDokumentenklassenbuilder = partitionierteDokumentenklassen
				.get(false)
				.stream()
				.map(DokumentenklasseBuilder::new)
				.collect(Collectors.toList());
		
		// Planning changes the planned counts inside these same builder objects, and the leftover
		// step below reads them.
		List<ProduktionsauftragsBuilder> produktionsauftragsBuilder = erstelleProduktionsauftraegeIntern(abzuarbeitendeDokumentenklassenbuilder);
		
		// Leftovers are the passing classes with sheets still unplanned plus every excluded class.
		// An excluded builder has 0 planned, so baueRest uses factor 1.0 and returns the whole
		// class, e.g. 1000 sheets back as 1000.
		List<Dokumentenklasse> nichtVerarbeiteteDokumentenklassen = Stream
				.concat(abzuarbeitendeDokumentenklassenbuilder
							.stream()
							.filter(bauer -> bauer.getRestlicheBlaetter() > 0),
						nichtAbzuarbeitendeDokumentenklassenbuilder.stream())
				.map(DokumentenklasseBuilder::baueRest)
				.collect(Collectors.toList());
		
		// Orders are built only after both passes, in the order the builders were opened.
		List<ZenviNo> erstellteProduktionsauftraege = produktionsauftragsBuilder
				.stream()
				.map(ProduktionsauftragsBuilder::baue)
				.collect(Collectors.toList());
		
		return Pair.create(nichtVerarbeiteteDokumentenklassen, erstellteProduktionsauftraege);
		
	}
	
	/**
	 * Key true holds the classes for which every excluding and limiting parameter's check returns
	 * true. With no such parameters, the TRUE identity of the reduce lets each class through.
	 */
	private Map<Boolean,List<Dokumentenklasse>> filterKlassenByParameter(Collection<Dokumentenklasse> dokumentenKlassen) {
		return dokumentenKlassen
				.stream()
				.collect(Collectors.partitioningBy(dokumentenklasse -> {
			return Stream.concat(
							this.parameterMap
								.getBySuperclass(AusschliessenderParameter.class)
								.stream()
								.map(ausschliessenderParameter -> ausschliessenderParameter.accept(new BooleanAusschliessenderParameterVisitor(dokumentenklasse))),
							this.parameterMap
								.getBySuperclass(LimitierenderParameter.class)
								.stream()
								.map(limitierenderParameter -> limitierenderParameter.accept(new LimitierenderParameterVisitor<Boolean>() {
									@Override
									public Boolean handle(MaxKundenauftraege maxKundenauftraege) {
										// Does not look at the class: a limit of 0 or less
										// excludes every class, and any positive limit excludes
										// none here.
										return maxKundenauftraege.getValue() > 0;
									}
									@Override
									public Boolean handle(MaxBeilagenarten maxBeilagenarten) {
										// Classes without BeilagenArten pass; three kinds against
										// a limit of 2 fail.
										return dokumentenklasse
												.getVariablen()
												.get(BeilagenArten.class)
												.map(BeilagenArten::getBeilagenarten)
												.map(Set::size)
												.map(size -> size <= maxBeilagenarten.getBegrenzung())
												.orElse(true);
									}
									@Override
									public Boolean handle(Rollenkapazitaet rollenkapazitaet) {
										// Capacity never excludes a class here; it is applied
										// while filling, where it splits classes across builders.
										return true;
									}
							}))
					).reduce(Boolean.TRUE, (prev,next) -> prev && next);
		}));
	}

	/**
	 * A fresh map keeps the parameters of an earlier call out of this one.
	 */
	private void organizeParameters(Set<ProduktionsauftragsParameter> parameter) {
		this.parameterMap = new ClassObjectMap<>();
		parameter.forEach(parameterMap::put);
	}

	private List<ProduktionsauftragsBuilder> erstelleProduktionsauftraegeIntern(Collection<DokumentenklasseBuilder> nichtKomplettAbgearbeitetenKundenauftraege) {
		// Both passes filter this sorted list without reordering it, so each sees its classes in
		// strategy order.
		var sortierteKundenauftraege = sortiereNachStrategieParametern(nichtKomplettAbgearbeitetenKundenauftraege);
		return erstelleProduktionsauftraegeZuEinemProzesstyp(sortierteKundenauftraege);
	}

	private List<DokumentenklasseBuilder> sortiereNachStrategieParametern(
			Collection<DokumentenklasseBuilder> nichtKomplettAbgearbeitetenKundenauftraege) {
		return nichtKomplettAbgearbeitetenKundenauftraege
				.stream()
				.sorted((o1,o2) -> {
					// Es entscheidet der Vergleich des letzten Strategieparameters in Prioritätsreihenfolge
					// With no strategy parameters this is always 0, and the stable sort keeps the
					// input order.
					return this.parameterMap
							.getBySuperclass(StrategieParameter.class)
							.stream()
							.sorted(Comparator.comparing(StrategieParameter::holePrioritaet))
							.map(param -> param.accept(new StrategieParameterVisitor<Integer>() {
								@Override
								public Integer handle(FarbDruckTypMischbar farbDruckTypMischbar) {
									// A class without FarbDruckTyp is compared as Farbdruck.
									return o1
											.getVariablen()
											.get(FarbDruckTyp.class)
											.orElse(FarbDruckTyp.Farbdruck)
											.compareTo(o2
													.getVariablen()
													.get(FarbDruckTyp.class)
													.orElse(FarbDruckTyp.Farbdruck));
								}

								@Override
								public Integer handle(SimplexDuplexMischbar simplexDuplexMischbar) {
									// A class without DruckTyp is compared as duplex.
									return o1
											.getVariablen()
											.get(DruckTyp.class)
											.orElse(DruckTyp.duplex)
											.compareTo(o2
													.getVariablen()
													.get(DruckTyp.class)
													.orElse(DruckTyp.duplex));
								}
							}))
							.reduce((erstes, zweites) -> zweites)
							.orElse(0);
				})
				.collect(Collectors.toList());
	}

	/**
	 * Both passes add to one shared list, so non-urgent classes can fill room left on builders the
	 * urgent pass opened. The checked exceptions are wrapped because the interface method declares
	 * none.
	 */
	private List<ProduktionsauftragsBuilder> erstelleProduktionsauftraegeZuEinemProzesstyp(List<DokumentenklasseBuilder> kundenauftraege) {
		List<ProduktionsauftragsBuilder> produktionsAuftraege = new ArrayList<>();
		
		try {
			// Urgent classes go first, so they take the earliest places on the builders.
			verarbeitePriorisierteKundenauftraege(kundenauftraege, produktionsAuftraege);
			verarbeiteNichtPriorisierteKundenauftraege(kundenauftraege, produktionsAuftraege);
		} catch (FaktorOutOfBoundsException | UnpassendeKlasseException | AlreadyExistsException e) {
			throw new RuntimeException(e);
		}
		
		return produktionsAuftraege;
	}
	
	private void verarbeiteNichtPriorisierteKundenauftraege(List<DokumentenklasseBuilder> kundenauftraege,
			List<ProduktionsauftragsBuilder> produktionsAuftraege) throws FaktorOutOfBoundsException, UnpassendeKlasseException, AlreadyExistsException {
		List<DokumentenklasseBuilder> nichtPriorisierteKundenauftraege = kundenauftraege
				.stream()
				.filter(it -> !kundenauftragIstWichtig(it))
				.collect(Collectors.toList());

		fuelleZenvino(produktionsAuftraege, nichtPriorisierteKundenauftraege);
	}

	private void verarbeitePriorisierteKundenauftraege(List<DokumentenklasseBuilder> kundenauftraege,
			List<ProduktionsauftragsBuilder> produktionsAuftraege) throws FaktorOutOfBoundsException, UnpassendeKlasseException, AlreadyExistsException {
		List<DokumentenklasseBuilder> priorisierteKundenauftraege = kundenauftraege
				.stream()
				.filter(this::kundenauftragIstWichtig)
				.collect(Collectors.toList());

		if (!priorisierteKundenauftraege.isEmpty()) {
			fuelleZenvinoPriorisiert(produktionsAuftraege, priorisierteKundenauftraege);
		}
	}

	/**
	 * Each class is handed out in slices until nothing remains. The first builder with room takes
	 * the whole remainder if it fits, otherwise as much as its free capacity allows, and then the
	 * loop tries again. The loop ends only once getRestlicheBlaetter reaches 0 or below, so each
	 * added slice must raise the class's planned count.
	 */
	private void fuelleZenvinoPriorisiert(List<ProduktionsauftragsBuilder> produktionsAuftraege,
			List<DokumentenklasseBuilder> priorisierteKundenauftraege) throws AlreadyExistsException, FaktorOutOfBoundsException, UnpassendeKlasseException {
		for (DokumentenklasseBuilder dokumentenklasse : priorisierteKundenauftraege) {
			while (dokumentenklasse.getRestlicheBlaetter() > 0) {
				ProduktionsauftragsBuilder matchingProduktionsauftragsBuilder = ermittlePassendenProduktionsauftragsBuilder(produktionsAuftraege, dokumentenklasse);
				
				if (passtKomplettAufRolle(matchingProduktionsauftragsBuilder, dokumentenklasse)) {
					// The factor is the remaining share of the full count, because
					// addDokumentenklasse applies it to all sheets.
					matchingProduktionsauftragsBuilder.addDokumentenklasse(dokumentenklasse, errechneFaktorNochOffeneBlattzahl(dokumentenklasse));
				} else {
					// Fills this builder up to capacity; the next round finds another builder, or
					// opens a new one, for the rest.
					double verarbeitbarerFaktor = errechneVerarbeitbarenFaktor(matchingProduktionsauftragsBuilder, dokumentenklasse);
					matchingProduktionsauftragsBuilder.addDokumentenklasse(dokumentenklasse, verarbeitbarerFaktor);
				}
			}
		}
	}

	/**
	 * Returns the first builder that accepts the class and still has free capacity, meaning a
	 * factor above 0. Without Rollenkapazitaet the factor is 1.0, so any compatible builder
	 * qualifies. Failing that, it opens a builder with the current parameterMap and appends it, so
	 * the list keeps the order in which builders were opened.
	 */
	private ProduktionsauftragsBuilder ermittlePassendenProduktionsauftragsBuilder(List<ProduktionsauftragsBuilder> produktionsAuftraege,
			DokumentenklasseBuilder dokumentenklasse) {
		return produktionsAuftraege
				.stream()
				.filter(zenvino -> zenvino.pruefeKompatibilitaet(dokumentenklasse))
				.filter(zenvino -> errechneVerarbeitbarenFaktor(zenvino, dokumentenklasse) > 0.0)
				.findFirst()
				.orElseGet(() -> {
					ProduktionsauftragsBuilder newProduktionsauftragsBuilder  = new ProduktionsauftragsBuilder(parameterMap);
					produktionsAuftraege.add(newProduktionsauftragsBuilder);
					return newProduktionsauftragsBuilder;
				});
	}

	/**
	 * Same slicing loop as the urgent pass, run over the non-urgent classes after it.
	 */
	private void fuelleZenvino(List<ProduktionsauftragsBuilder> produktionsAuftraege,
			List<DokumentenklasseBuilder> nichtPriorisierteKundenauftraege) throws FaktorOutOfBoundsException, UnpassendeKlasseException, AlreadyExistsException {
		for (DokumentenklasseBuilder dokumentenklasse : nichtPriorisierteKundenauftraege) {
			while (dokumentenklasse.getRestlicheBlaetter() > 0) {
				ProduktionsauftragsBuilder currentZenviNo = ermittlePassendenProduktionsauftragsBuilder(produktionsAuftraege, dokumentenklasse);

				if (passtKomplettAufRolle(currentZenviNo, dokumentenklasse)) {
					currentZenviNo.addDokumentenklasse(dokumentenklasse, errechneFaktorNochOffeneBlattzahl(dokumentenklasse));
				} else {
					double verarbeitbarerFaktor = errechneVerarbeitbarenFaktor(currentZenviNo, dokumentenklasse);
					currentZenviNo.addDokumentenklasse(dokumentenklasse, verarbeitbarerFaktor);
				}
			}
		}
	}

	/**
	 * Returns the unplanned share of the full sheet count. Nothing planned gives 1.0 directly, and
	 * 1000 sheets with 400 planned give 600 / 1000 = 0.6.
	 */
	private double errechneFaktorNochOffeneBlattzahl(DokumentenklasseBuilder dokumentenklasse) {
		return dokumentenklasse.getBereitsEingeplanteBlaetter() == 0 ?
				1.0 :
				(double) dokumentenklasse.getRestlicheBlaetter() / dokumentenklasse.getAnzahlBlaetter();
	}

	private double errechneVerarbeitbarenFaktor(ProduktionsauftragsBuilder zenviNo,
			DokumentenklasseBuilder dokumentenklasse) {
		// Gives the share of all the class's sheets that still fits on the roll, since
		// addDokumentenklasse applies the factor to the full BlattAnzahl. For example, capacity
		// 5000, 4000 already on the builder and 2500 sheets gives 0.4. Without Rollenkapazitaet it
		// is 1.0. The result is 0 or less when the builder is full. Only called while remaining
		// sheets are above 0, so the divisor is not 0.
		return parameterMap
				.get(Rollenkapazitaet.class)
				.map(Rollenkapazitaet::getKapazitaet)
				.map(kapazitaet -> (double) (kapazitaet - zenviNo.getBlattZahl()) / dokumentenklasse.getAnzahlBlaetter())
				.orElse(1.0);
	}

	/**
	 * True when the list is non-empty and the remaining sheets together reach the capacity, e.g.
	 * 3000 plus 2500 against 5000. With no Rollenkapazitaet, any non-empty list counts as filling
	 * the roll.
	 */
	private boolean bekommeRolleVoll(List<DokumentenklasseBuilder> nichtPriorisierteKundenauftraege) {
		return !nichtPriorisierteKundenauftraege.isEmpty() && parameterMap
				.get(Rollenkapazitaet.class)
				.map(Rollenkapazitaet::getKapazitaet)
				.map(kapazitaet -> nichtPriorisierteKundenauftraege
						.stream()
						.mapToInt(DokumentenklasseBuilder::getRestlicheBlaetter)
						.sum() >= kapazitaet)
				.orElse(true);
	}

	/**
	 * With capacity 5000 and 4000 already on the builder, a remainder of 800 fits (4800) and 1200
	 * does not (5200). Without Rollenkapazitaet everything fits.
	 */
	private boolean passtKomplettAufRolle(ProduktionsauftragsBuilder zenviNo, DokumentenklasseBuilder dokumentenklasse) {
		return parameterMap
				.get(Rollenkapazitaet.class)
				.map(Rollenkapazitaet::getKapazitaet)
				.map(kapazitaet -> dokumentenklasse.getRestlicheBlaetter() + zenviNo.getBlattZahl() <= kapazitaet)
				.orElse(true);
	}

	// Wichtig ist ein Kundenauftrag, dessen SLA-Frist innerhalb der nächsten zwei Tage abläuft
	private boolean kundenauftragIstWichtig(DokumentenklasseBuilder dokumentenklasse) {
		// Both passes judge against the same time, so each class falls into exactly one of them.
		return dokumentenklasse
				.getSla()
				.getFrist(dokumentenklasse.getEingangszeitpunkt())
				.isBefore(jetzt.plusDays(2));
	}

	/**
	 * Answers whether a class satisfies one excluding parameter. A class lacking the variable that
	 * a check needs fails that check. Only the Zeitraum check uses no Optional and reads the
	 * class's deadline directly.
	 */
	private static class BooleanAusschliessenderParameterVisitor implements AusschliessenderParameterVisitor<Boolean> {
		
		private final Dokumentenklasse dokumentenklasse;

		BooleanAusschliessenderParameterVisitor(Dokumentenklasse dokumentenklasse) {
			this.dokumentenklasse = dokumentenklasse;
		}

		@Override
		public Boolean handle(Kunden kunden) {
			// The class's Kunde must be in the allowed set.
			return dokumentenklasse
					.getVariablen()
					.get(Kunde.class)
					.map(kunden::contains)
					.orElse(false);
		}

		@Override
		public Boolean handle(KuvertFormate kuvertFormate) {
			return dokumentenklasse
					.getVariablen()
					.get(KuvertFormat.class)
					.map(kuvertFormate::contains)
					.orElse(false);
		}

		@Override
		public Boolean handle(ProzessModell prozessModell) {
			// Requires the same ProzessModell; the DruckTyp and FarbDruckTyp checks below likewise
			// require an equal value.
			return dokumentenklasse
					.getVariablen()
					.get(ProzessModell.class)
					.map(prozessModell::equals)
					.orElse(false);
		}

		@Override
		public Boolean handle(BeilagenArten beilagenArten) {
			// Every insert kind of the class must be among the allowed ones.
			return dokumentenklasse
					.getVariablen().get(BeilagenArten.class)
					.map(e -> beilagenArten.containsAll(e.getBeilagenarten()))
					.orElse(false);
		}

		@Override
		public Boolean handle(Zeitraum zeitraum) {
			// Passes when the class's deadline lies in the time span.
			return zeitraum.contains(dokumentenklasse.getFrist());
		}

		@Override
		public Boolean handle(BlattAnzahlSpanne blattAnzahlSpanne) {
			// The class's BlattAnzahl must lie within the span.
			return dokumentenklasse
					.getVariablen()
					.get(BlattAnzahl.class)
					.map(blattAnzahlSpanne::contains)
					.orElse(false);
		}

		@Override
		public Boolean handle(DruckTyp druckTyp) {
			return dokumentenklasse
					.getVariablen()
					.get(DruckTyp.class)
					.map(druckTyp::equals)
					.orElse(false);
		}

		@Override
		public Boolean handle(PapierFormate papierFormate) {
			// The class's Papierformat must be among the allowed formats.
			return dokumentenklasse.getVariablen().get(Papierformat.class)
					.map(papierFormate::contains)
					.orElse(false);
		}

		@Override
		public Boolean handle(FarbDruckTyp farbDruckTyp) {
			return dokumentenklasse.getVariablen().get(FarbDruckTyp.class).map(farbDruckTyp::equals).orElse(false);
		}
		
	}

}
