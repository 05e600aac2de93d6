/*
 * Suspend lambda that fills three support info rows (model name, serial number and firmware) from
 * a SupportSpeakerInfo value. create copies the three row bindings and the fragment into a new
 * instance and keeps the speaker in L$0. invoke runs that body at once. Each row falls back to " -
 * " on its own when the speaker or the needed field is null. A missing serial therefore does not
 * blank the model or firmware rows.
 */
package app.support;

import android.widget.TextView;

import com.dravovex.streamunlimitedapi.model.DeviceModel;

import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion;

import app.collections.util.AppHelpers;

import kotlin.ResultKt;

import app.speaker4.SupportSpeakerInfo;

import com.dravovex.connect.databinding.SupportInfoRowBinding;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class DeviceInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Holds the SupportSpeakerInfo passed to create; it may be null.
    */
   public Object L$0;
   public final SupportInfoRowBinding $nameView;
   public final SupportContactFragment this$0;
   public final SupportInfoRowBinding $serialView;
   public final SupportInfoRowBinding $firmwareView;

   public DeviceInfoLoader(SupportInfoRowBinding $nameView, SupportContactFragment $receiver, SupportInfoRowBinding $serialView, SupportInfoRowBinding $firmwareView, Continuation completion) {
      super(2, completion);
      this.$nameView = $nameView;
      this.this$0 = $receiver;
      this.$serialView = $serialView;
      this.$firmwareView = $firmwareView;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      DeviceInfoLoader loader = new DeviceInfoLoader(this.$nameView, this.this$0, this.$serialView, this.$firmwareView, $completion);
      loader.L$0 = value;
      return loader;
   }

   @Override
   public final Object invoke(Object speaker, Object completion) {
      // The body never suspends, so invoke always returns Unit.
      DeviceInfoLoader loader = (DeviceInfoLoader) this.create((SupportSpeakerInfo) speaker, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      loader.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Rethrows a failed result before any row is written.
      ResultKt.throwOnFailure($result);
      SupportSpeakerInfo speaker = (SupportSpeakerInfo) this.L$0;
      TextView nameView = this.$nameView.value;
      // Default firmware text. It is kept unless the speaker, its firmware and the significant
      // numbers are all non-null.
      String firmwareText = " - ";
      DeviceModel model;
      String modelName;
      // Any null link in the chain gives " - ": the speaker, its model, or the model string
      // resolved with the fragment's context. requireContext needs the fragment to be attached.
      if (speaker == null || (model = speaker.getSpeakerModel()) == null || (modelName = AppHelpers.INSTANCE.getModelString(model, this.this$0.requireContext())) == null) {
         modelName = " - ";
      }
      nameView.setText(modelName);

      TextView serialView = this.$serialView.value;
      String serial;
      // Example: a speaker with a null serial number shows " - " in this row, while the model row
      // still shows its name.
      if (speaker == null || (serial = speaker.getSerialNumber()) == null) {
         serial = " - ";
      }
      serialView.setText(serial);

      TextView firmwareView = this.$firmwareView.value;
      if (speaker != null) {
         FirmwareVersion firmware = speaker.getFirmware();
         if (firmware != null) {
            // Only the significant numbers of the firmware version are shown, not the full
            // FirmwareVersion object.
            String significantNumbers = firmware.getSignificantNumbers();
            if (significantNumbers != null) {
               firmwareText = significantNumbers;
            }
         }
      }
      firmwareView.setText(firmwareText);
      return Unit.INSTANCE;
   }
}
