// Stand-in for the galvilio ICBodyFatAlgorithms library (not served here): input of one calculation: weight kg, height cm,
// age years, impedance in ohms (imp1 whole body; imps the segments of an 8-electrode scale:
// right arm, left arm, trunk, right leg, left leg).
package com.galvilio.icbodyfatalgorithms;

import java.util.List;

public class ICBodyFatAlgorithmsParams {
    public double weight;
    public int height;
    public ICBodyFatAlgorithmsSex sex = ICBodyFatAlgorithmsSex.Male;
    public int age;
    public ICBodyFatAlgorithmsType algType = ICBodyFatAlgorithmsType.Default;
    public ICBodyFatAlgorithmsPeopleType peopleType = ICBodyFatAlgorithmsPeopleType.Normal;
    public double imp1, imp2, imp3, imp4, imp5;
    public List<Double> imps;
}
