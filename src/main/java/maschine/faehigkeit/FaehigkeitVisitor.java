/*
 * Each capability class's accept calls the one matching handle here.
 */
package maschine.faehigkeit;

public interface FaehigkeitVisitor<T> {

	T handle(Drucken drucken);

	T handle(Kuvertieren kuvertieren);

	T handle(SimplesDrucken simplesDrucken);

	T handle(SimplesKuvertieren simplesKuvertieren);
}
