// Stand-in for the MaterialIntroView library (co.mobiwise.materialintro), which no registry serves.
package co.mobiwise.materialintro.shape;

public enum ShapeType {
    CIRCLE, RECTANGLE
}
