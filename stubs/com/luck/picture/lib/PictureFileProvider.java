// Stands in for PictureSelector 2.5 (com.luck.picture.lib.PictureFileProvider): the FileProvider through which the camera app writes the picture.
package com.luck.picture.lib;

import androidx.core.content.FileProvider;

public class PictureFileProvider extends FileProvider {
}
