package calmevan;

import auftraege.Dokumentenklasse;
import auftraege.auftragsBildungsParameter.abstraction.ProduktionsauftragsParameter;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import maschine.Maschine;

import material.MaterialMitMessung;

import mensch.Mitarbeiter;

import elvilix.SortierParameter.MaschinenElvilixServiceParameter;

import simulation.SimulationsErgebnis;
import simulation.exceptions.SimulationsException;

import util.Pair;

/**
 * Schnittstelle der Calmevan, die es erlauben soll, eine Menge an Dokumentenklassen auf Produktionsaufträge zu planen, sowie eine Simulation
 * dieser Planung durchzuführen. Weiterhin ist diese Schnittstelle verantwortlich, eine optimale Parameterkonfiguration aus einer übergebenen Menge
 * an Produktionsauftragsbildungsparametern und ausserdem Maschinenrollenbelegungsparameter zu finden.
 */
public interface TagesplanungsService {

	/**
	 * Plant die Dokumentenklassen, übergeben als "Dokumente", auf Produktionsaufträge unter Berücksichtigung der übergebenen
	 * Rollenbelegungsparameter und Produktionsauftragsbildungsparameter. Diese Parameter werden regelbasiert auf die zuvor nicht auf ihre Produktionsaufträge geplanten
	 * Dokumentenklassen angewendet. Teilaufträge werden automatisch auf Produktionsaufträge geplant. Es wird eine Liste an geplanten Dokumenten zurückgegeben.
	 * Eine Simulation wird anschließend der Produktionsausführung durchgeführt. Basierend auf dieser "SimulationsErgebnis" wird die Produktionsausführung geprüft und das Ergebnis wird
	 * zurückgegeben.
	 * @param dokumente Dokumentenklassen auf die die in der Calmevan erzeugten Produktionsaufträge geplant werden sollen. Dokumentenklassen werden nur geplant, wenn deren
	 *                     Dokumente noch auf keine Produktionsaufträge geplant sind.
	 * @param planungsParameter Parameter, die verwendet werden sollen, um die übergebenen "Dokumente" auf Produktionsaufträge zu planen.
	 * @param maschinen Maschine, des Maschinenparks, die für die Simulation genutzt werden sollen.
	 * @param mitarbeiter Mitarbeiter, die für die Simulationn genutzt werden sollen.
	 * @param rollenbelegungsParameter Parameter, die für die Simulation genutzt werden sollen.
	 * @param materialien Materialien, die für die Simulation genutzt werden sollen.
	 * @return Zurückgegeben wird eine Collection an Dokumentenklassen, die auf Produktionsaufträge geplant wurden und das Ergebnis der Simulation.
	 * @throws SimulationsException wird geworfen, wenn die Simulation mit den benötigten übergebenen Parametern nicht durchgeführt werden kann.
	 */
	Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> planeUndSimuliere(Collection<Dokumentenklasse> dokumente, Set<ProduktionsauftragsParameter> planungsParameter,
			List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter, MaschinenElvilixServiceParameter rollenbelegungsParameter, Collection<MaterialMitMessung<?>> materialien) throws SimulationsException;

	/**
	 * Bei dieser Methode wird eine Menge an Produktionsauftragsparametermengen übergeben. Diese komibinierten Parametermengen, bestehen aus Parameter zur Produktionsbildung,
	 * sowie Parameter für die Maschinenrollenbelegung. Es werden alle Kombinationen mit der, die beim Aufruf der Methode übergebenen, Anzahl an Kombinationen erstellt.
	 * Für jede dieser Kombinationen wird eine durchlaufen der Calmevan mit der übergebenen Liste von Dokumentenklassen mit der, in der Kombination enthaltenen Parameter, durchgeführt.
	 * Dazu wird die übergebene Liste an Dokumentenklassen mit den übergebenen Dokumentenklassen initialisiert. <p>
	 * Durch ein Simulation jeder dieser Dokumentenlassen wird das beste Ergebnis ermittelt. <b>Welches Ergebnis unter welchen Umständen besser ist als ein anderes, ist in der Klasse
	 * "SimulationsErgebnis" der "compareTo()" Methode definiert.</b>
	 * @param dokumentenklassen Dokumentenklassen, die für die Simulation verwendet werden sollen.
	 * @param maschinen Maschinen, die für die Simulation genutzt werden sollen.
	 * @param mitarbeiter Mitarbeiter, die für die Simulation genutzt werden sollen.
	 * @param materialien Materialien, die für die Simulation genutzt werden sollen.
	 * @param ropbGrundmenge Basis Produktionsauftragsbildungsparameter-Grundmenge, die als Grundmenge der Produktionsauftragsbildungsparametermenge verwendet werden soll
	 * @param rbRopbMax RollenbelegungsParameter + Ropb, RBRopb stehd für RBParameter + RopbParameter, ROPB ist die Grundmenge, MAX der größte Wert für eine Kombination. Der beste Wert der zuerst gefunden wurde hat Gewinn.
	 * @return Die Menge an Produktionsauftragsparametern und die Maschinenrollenbelegungsparameter, die das beste Ergebnis erzielten.
	 */
	Pair<Set<ProduktionsauftragsParameter>, MaschinenElvilixServiceParameter> findeOptimaleParameterAus(Collection<Dokumentenklasse> dokumentenklassen, List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter,
			Collection<MaterialMitMessung<?>> materialien,
			Set<ProduktionsauftragsParameter> ropbGrundmenge,
			MaschinenElvilixServiceParameter rbRopbMax);

	/**
	 * Bei dieser Methode wird eine Menge an Produktionsauftragsparametermengen übergeben. Diese komibinierten Parametermengen, bestehen aus Parameter zur Produktionsbildung,
	 * sowie Parameter für die Maschinenrollenbelegung. Es werden alle Kombinationen mit der, die beim Aufruf der Methode übergebenen, Anzahl an Kombinationen erstellt.
	 * Für jede dieser Kombinationen wird eine durchlaufen der Calmevan mit der übergebenen Liste von Dokumentenklassen mit der, in der Kombination enthaltenen Parameter, durchgeführt.
	 * Dazu wird die übergebene Liste an Dokumentenklassen mit den übergebenen Dokumentenklassen initialisiert. <p>
	 * Durch ein Simulation jeder dieser Dokumentenlassen wird das beste Ergebnis ermittelt. <b>Welches Ergebnis unter welchen Umständen besser ist als ein anderes, ist in der Klasse
	 * "SimulationsErgebnis" der "compareTo()" Methode definiert.</b> Diese Kombination mit dem besten Ergebnis wird simuliert, geprüft und in den Kalendereinträgen der Maschinen/.
	 * Mitarbeiter/Materialien etc. festgehalten.
	 * @param dokumentenklassen Dokumentenklassen, die für die Simulation verwendet werden sollen.
	 * @param maschinen Maschinen, die für die Simulation genutzt werden sollen.
	 * @param mitarbeiter Mitarbeiter, die für die Simulation genutzt werden sollen.
	 * @param materialien Materialien, die für die Simulation genutzt werden sollen.
	 * @param ropbGrundmenge Basis Produktionsauftragsbildungsparameter-Grundmenge, die als Grundmenge der Produktionsauftragsbildungsparametermenge verwendet werden soll
	 * @param rbRopbMax RollenbelegungsParameter + Ropb, RBRopb stehd für RBParameter + RopbParameter, ROPB ist die Grundmenge, MAX der größte Wert für eine Kombination. Der beste Wert der zuerst gefunden wurde hat Gewinn.
	 * @return Das Ergebnis, welches aus der Ermittlung von optimalen Parameterkombinationen und anschließender Simulation ermittelt wird.
	 */
	Pair<Collection<Dokumentenklasse>, SimulationsErgebnis> planeUndSimuliereMitOptimalenParameternAus(Collection<Dokumentenklasse> dokumentenklassen, List<Maschine> maschinen, List<Mitarbeiter> mitarbeiter,
			Collection<MaterialMitMessung<?>> materialien, Set<ProduktionsauftragsParameter> ropbGrundmenge, MaschinenElvilixServiceParameter rbRopbMax);
	
	/**
	 * Erzeugt die Kalendereinträge aller Ressourcen aus dem übergebenen SimulationsErgebnis.
	 * @param simulationsErgebnis Ergebnis der Simulation, dessen Kalendereinträge erzeugt werden sollen
	 */
	default void ueberfuehreSimulationInKalender(SimulationsErgebnis simulationsErgebnis) {
		// The interface holds no state, so the default leaves all calendar work to the result.
		// Implementations may override it.
		simulationsErgebnis.erzeugeKalendereintraege();
	}

}
