attribute vec4 position;

uniform float time;
uniform float pointSize;
uniform float speedFactor;
uniform vec2 resolution;

void main() {
    vec2 drift = vec2(sin(time * speedFactor + position.z), cos(time * speedFactor + position.w)) * 0.05;
    gl_Position = vec4(position.xy * 2.0 - 1.0 + drift, 0.0, 1.0);
    gl_PointSize = pointSize;
}
