/*
 * Adds one string, texte, to Banniere; it is stored and returned as given and stays null until
 * set.
 */
package com.garlelio.beans;

/**
 * Bannière rétractable : ajoute le texte affiché au-dessus ou au-dessous de l'image.
 */
public class BanniereRetractable extends Banniere {
    private String texte;

    public String getTexte() {
        return texte;
    }

    public void setTexte(String texte) {
        this.texte = texte;
    }
}
