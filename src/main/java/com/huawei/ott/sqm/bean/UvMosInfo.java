/*
 * Holds four score kinds (uvmos, quality, view and interaction), each as an instant value and a
 * session value, all doubles. Getters and setters just store and return them, and a new instance
 * reads 0 for every score.
 */
package com.huawei.ott.sqm.bean;

public class UvMosInfo
{
    /**
     * Instant and session values are separate fields; setting one never changes the other.
     */
    private double interactionInstant;
    
    private double qualityInstant;
    
    private double uvmosInstant;
    
    private double viewInstant;
    
    private double interactionSession;
    
    private double qualitySession;
    
    private double uvmosSession;
    
    private double viewSession;
    
    public double getInteractionInstant() {
        return interactionInstant;
    }
    
    public double getInteractionSession() {
        return interactionSession;
    }
    
    public double getQualityInstant() {
        return qualityInstant;
    }
    
    public double getQualitySession() {
        return qualitySession;
    }
    
    public double getUvmosInstant() {
        return uvmosInstant;
    }
    
    public double getUvmosSession() {
        return uvmosSession;
    }
    
    public double getViewInstant() {
        return viewInstant;
    }
    
    public double getViewSession() {
        return viewSession;
    }
    
    /**
     * Setter parameter names differ from the fields (interationInstant, sQualityInstant,
     * sViewInstant and their session forms). Each setter still writes the matching field, so the
     * bean properties follow the method names.
     */
    public void setInteractionInstant(double interationInstant) {
        interactionInstant = interationInstant;
    }
    
    public void setInteractionSession(double interationSession) {
        interactionSession = interationSession;
    }
    
    public void setQualityInstant(double sQualityInstant) {
        qualityInstant = sQualityInstant;
    }
    
    public void setQualitySession(double sQualitySession) {
        qualitySession = sQualitySession;
    }
    
    public void setUvmosInstant(double uvmosInstant) {
        this.uvmosInstant = uvmosInstant;
    }
    
    public void setUvmosSession(double uvmosSession) {
        this.uvmosSession = uvmosSession;
    }
    
    public void setViewInstant(double sViewInstant) {
        viewInstant = sViewInstant;
    }
    
    public void setViewSession(double sViewSession) {
        viewSession = sViewSession;
    }
    
}
