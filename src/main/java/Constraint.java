/**
 * Checks whether a design's signal groups fit a device. The groups read with keys 16, 32 and 64
 * must each be no larger than the device's matching pad counts, and a missing group counts as
 * zero. Outputs must fit in the output pads left after those three; for example, 20 output pads
 * less 2, 1 and 0 leaves room for 17. Inputs must fit in the input pads left after outputs and
 * those three.
 */
class Constraint {

  public static boolean IsResourceAvailable(ReadNGD ngd, DeviceStat stat) {

    InputDataArray inputArray = ngd.RetData(1);
    InputDataArray outputArray = ngd.RetData(2);
    InputDataArray biArray = ngd.RetData(4);
    InputDataArray clkArray = ngd.RetData(16);
    InputDataArray oeArray = ngd.RetData(32);
    InputDataArray srArray = ngd.RetData(64);

    int srSize = 0;
    int oeSize = 0;
    int clkSize = 0;
    int inputSize = 0;
    int outputSize = 0;
    int biSize = 0;


    // Resource Check
    if (clkArray != null)
      clkSize = clkArray.RetSize();

    if (clkSize > stat.RetNumOfCLKs())
      return false;

    if (oeArray != null)
      oeSize = oeArray.RetSize();

    if (oeSize > stat.RetNumOfOEs())
      return false;

    if (srArray != null)
      srSize = srArray.RetSize();

    if (srSize > stat.RetNumOfSRs())
      return false;

    if (outputArray != null) {
      outputSize = outputArray.RetSize();
      if (outputSize > stat.RetNumOfOutputs()-clkSize-oeSize-srSize)
        return false;
    }

    if (inputArray != null)
      if (inputArray.RetSize() > stat.RetNumOfInputs()-outputSize-clkSize-oeSize-srSize)
        return false;

    return true;
  }

}
