/*
 * Abstract subclass of AssociationUriBuilder that adds no members; all of its behaviour is
 * inherited.
 */
package net.peltavel.control;

import app.association.localws.AssociationUriBuilder;

public abstract class AbstractProxyTaskJ extends AssociationUriBuilder {

}
