/*
 * Single-argument callback that routes a UI event to a PlayerViewModel action chosen by the type
 * byte. Every case except 7 returns Unit. Popup cases unbox a Boolean to show or hide a popup, and
 * seek cases take a Long or a Float position. The argument must match what the chosen case casts
 * to, otherwise a ClassCastException is thrown.
 */
package unnamed;

import com.dorrilix.player.interfaces.PlayerControllerInterface;
import com.dorrilix.player.views.common.PlayerViewModel;
import com.dorrilix.player.views.mobile.MobilePlayerSliderViewKt;
import com.dorrilix.player.views.spatial.PlayerVolumeControlViewKt;

public final class PlayerViewModelCallback implements Function1 {
    public final byte type;
    public final PlayerViewModel viewModel;

    public PlayerViewModelCallback(PlayerViewModel viewModel, byte type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Object unit = Unit.INSTANCE;
        // Cases 1, 3, 9 and 10, and the default, all toggle the Info popup. Case 0 toggles Options
        // and case 11 toggles Volume.
        switch (this.type) {
            case 0: {
                boolean z = ((Boolean)obj).booleanValue();
                this.viewModel.setPopupVisibility(PlayerPopup.Options, z);
                return unit;
            }
            case 1:{
                this.viewModel.setPopupVisibility(PlayerPopup.Info, ((Boolean)obj).booleanValue());
                return unit;
            }
            case 2:{
                // Case 2 seeks to a Long position and passes false as the second argument, while
                // case 4 passes true.
                long position = ((Long)obj).longValue();
                float sliderSize = MobilePlayerSliderViewKt.sliderSize;
                this.viewModel.seekToPosition$rbak_player_android(position, false);
                return unit;
            }
            case 3:{
                boolean z = ((Boolean)obj).booleanValue();
                this.viewModel.setPopupVisibility(PlayerPopup.Info, z);
                return unit;
            }
            case 4:{
                // The Float is unboxed and then truncated to long. For example, 12.9 seeks to 12.
                this.viewModel.seekToPosition$rbak_player_android((long)(float)(Float)obj, true);
                return unit;
            }
            case 5:{
                this.viewModel.onEnteringPipMode((Boolean)obj);
                return unit;
            }
            case 6:{
                ChromecastDevice device = (ChromecastDevice)obj;
                // getClass makes a null device fail with NullPointerException before any
                // controller call.
                device.getClass();
                PlayerControllerInterface actionHandler = this.viewModel.getPlayerActionHandler().controller;
                Object value = actionHandler.getPlaybackState().getValue();
                // The controller is paused only when its playback state value is false. After
                // that, the device is passed to the view model.
                if(!((Boolean)value).booleanValue()) {
                    actionHandler.pause();
                }
                this.viewModel.onChromecastDeviceSelected(device);
                return unit;
            }
            case 7:{
                // This case returns whatever handleMenuItem returns instead of Unit.
                return PlayerViewModel.handleMenuItem(this.viewModel, (PlayerMenuItem)obj);
            }
            case 8: {
                // The Float argument is unboxed and passed to setVolume unchanged.
                float volume = (float)(Float)obj;
                float volumeControlSize = PlayerVolumeControlViewKt.volumeControlSize;
                this.viewModel.setVolume(volume);
                return unit;
            }
            case 9: {
                boolean z = ((Boolean)obj).booleanValue();
                this.viewModel.setPopupVisibility(PlayerPopup.Info, z);
                return unit;
            }
            case 10:{
                boolean z = ((Boolean)obj).booleanValue();
                this.viewModel.setPopupVisibility(PlayerPopup.Info, z);
                return unit;
            }
            case 11:{
                boolean z = ((Boolean)obj).booleanValue();
                this.viewModel.setPopupVisibility(PlayerPopup.Volume, z);
                return unit;
            }
            default:{
                boolean z = ((Boolean)obj).booleanValue();
                this.viewModel.setPopupVisibility(PlayerPopup.Info, z);
                return unit;
            }
        }
    }
}
