/*
 * Builds a table from each SubwooferModel ordinal to a case number from 1 to 9, so that a switch
 * over the enum can use fixed case numbers no matter what order the constants are declared in.
 */
package equalizer.subwoofer;

import com.dravovex.streamunlimitedapi.equalizer.model.SubwooferModel;

/**
 * Maps subwoofer model ordinals to switch case indices.
 */
public abstract class SubwooferModelMapping {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // The array is sized from the enum's constants at run time; any constant not listed below
      // keeps 0, which matches no case.
      int[] mapping = new int[SubwooferModel.values().length];
      try {
         // Each entry is guarded, so a constant missing from the enum at run time raises
         // NoSuchFieldError, which is ignored and leaves the other entries in place; if Custom has
         // ordinal 3, for example, mapping[3] becomes 1.
         mapping[SubwooferModel.Custom.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[SubwooferModel.KC62.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[SubwooferModel.KF92.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[SubwooferModel.Kube8b.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[SubwooferModel.Kube10b.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[SubwooferModel.Kube12b.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[SubwooferModel.Kube15mie.ordinal()] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[SubwooferModel.T2.ordinal()] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         mapping[SubwooferModel.Default.ordinal()] = 9;
      } catch (NoSuchFieldError e) {}
      $EnumSwitchMapping$0 = mapping;
   }
}
