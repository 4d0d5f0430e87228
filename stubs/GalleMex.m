% Stand-in for the compiled GalleMex function, whose M source is not part of this project.
% shape is the logical mask of the pixels of img above level; area is nnz(shape) * pixelSize^2.
% Arguments that come as text (from the command line) are read with str2num.
function [shape, area] = GalleMex(img, level, pixelSize)
  if ischar(img), img = str2num(img); end
  if ischar(level), level = str2num(level); end
  if ischar(pixelSize), pixelSize = str2num(pixelSize); end
  shape = img > level;
  area = nnz(shape) * pixelSize^2;
end
