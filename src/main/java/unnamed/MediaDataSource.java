package unnamed;

import android.net.Uri;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.AssetDataSource$AssetDataSourceException;
import androidx.media3.datasource.ContentDataSource$ContentDataSourceException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.FileDataSource$FileDataSourceException;
import androidx.media3.datasource.HttpDataSource$HttpDataSourceException;
import androidx.media3.datasource.RawResourceDataSource$RawResourceDataSourceException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * Source of media data that can be opened, read and closed.
 */
public interface MediaDataSource extends ReadableSource {

  /**
   * Adds a listener for data transfers of this source.
   *
   * @param transferListener The listener to be added.
   */
  void addTransferListener(TransferObserver transferListener);

  /**
   * Opens the source to read the requested data.
   *
   * @param dataSpec Defines the data to be read.
   * @return The length reported for the opened data.
   */
  long open(DataRequest dataSpec) throws ParserException, DataSourceException, UnsupportedEncodingException;

  /**
   * Returns the URI from which data is being read.
   *
   * @return The URI from which data is being read.
   */
  Uri getUri();

  /**
   * Returns the response headers of the source; empty unless overridden.
   *
   * @return A map of the response headers.
   */
  default Map getResponseHeaders() {
    // Collections.EMPTY_MAP is shared and immutable. Callers must not put entries into it, since
    // put throws UnsupportedOperationException. Sources that report headers override this method.
    return Collections.EMPTY_MAP;
  }

  /**
   * Closes the source.
   */
  void close()
      throws AssetDataSource$AssetDataSourceException,
          ContentDataSource$ContentDataSourceException,
          FileDataSource$FileDataSourceException,
          HttpDataSource$HttpDataSourceException, RawResourceDataSource$RawResourceDataSourceException;
}
